/*
 * TextView that scales its compound drawables so that their longer side matches drawableSize. Both
 * setCompoundDrawables and setCompoundDrawablesRelative pass each side through limitDrawableSize
 * before handing it to TextView. The size comes from the first styleable attribute as pixels, and
 * a value of 0 turns the scaling off.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.DrawableUtil

/**
 * 自定义TextView,当有Drawable的时候,将其大小缩小到指定大小
 */
open class DrawableLimitTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : TextView(context, attrs, defStyleAttr) {

    /**
     * drawable显示的大小
     */
    protected var drawableSize = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DrawableLimitTextView, defStyleAttr, 0)
        if (a != null) {
            // The size is read only when the attribute is set; otherwise it stays 0 and drawables
            // keep their own size.
            if (a.hasValue(0)) {
                drawableSize = a.getDimensionPixelSize(0, 0)
            }
            a.recycle()
        }
    }

    /**
     * 限制drawable大小
     */
    protected fun limitDrawableSize(drawable: Drawable?): Drawable? {
        var result = drawable
        if (drawableSize > 0 && drawable != null) {
            // For a 48x32 drawable with drawableSize 24, max is 48 and the factor passed is 0.5.
            val max = Math.max(drawable.intrinsicWidth, drawable.intrinsicHeight).toFloat()
            result = DrawableUtil.zoomDrawable(drawable, drawableSize / max)
        }
        return result
    }

    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        // Each side is scaled on its own; null sides pass through unchanged.
        val drLeft = limitDrawableSize(left)
        val drTop = limitDrawableSize(top)
        val drRight = limitDrawableSize(right)
        val drBottom = limitDrawableSize(bottom)
        super.setCompoundDrawables(drLeft, drTop, drRight, drBottom)
    }

    override fun setCompoundDrawablesRelative(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        val drStart = limitDrawableSize(start)
        val drTop = limitDrawableSize(top)
        val drEnd = limitDrawableSize(end)
        val drBottom = limitDrawableSize(bottom)
        super.setCompoundDrawablesRelative(drStart, drTop, drEnd, drBottom)
    }

    /**
     * Created on first lookup; maps an id to the view found under this TextView.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 按id缓存查找到的View
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result is stored and still counts as a miss, so the search repeats on the next
        // call.
        var v = viewCache!!.get(id)
        if (v == null) {
            v = findViewById(id)
            viewCache!!.put(id, v)
        }
        return v
    }

    /**
     * 清除View找寻的缓存
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
