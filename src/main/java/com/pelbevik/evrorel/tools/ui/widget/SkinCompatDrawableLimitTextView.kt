/*
 * Skin-aware DrawableLimitTextView. A SkinCompatBackgroundHelper records the background resource,
 * and the inner SkinDrawableHelper records compound drawable ids and drawables from text
 * appearances. drawableResId holds the dimension resource that caps drawable size. Ids set from
 * XML or through the overridden setters are stored in the helpers, so applySkin can resolve them
 * again against the current skin.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import androidx.annotation.DrawableRes
import android.util.AttributeSet

import com.pelbevik.evrorel.skin.SkinManager
import com.pelbevik.evrorel.skin.helper.SkinTextAppearanceHelper
import com.pelbevik.evrorel.tools.R
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatHelper

/**
 * Background, compound drawables and the drawable size limit are all re-resolved whenever applySkin
 * is called.
 */
class SkinCompatDrawableLimitTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        DrawableLimitTextView(context, attrs, defStyleAttr), skin.support.widget.SkinCompatSupportable {
    /**
     * Initialised before the init block because it is declared first; loadFromAttributes in init
     * relies on that order.
     */
    private val backgroundHelper = skin.support.widget.SkinCompatBackgroundHelper(this)
    private val drawableHelper: SkinDrawableHelper
    /**
     * Id of the dimension from the first DrawableLimitTextView attribute; 0 means no size
     * resource.
     */
    private var drawableResId: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

    /**
     * Attributes are read first, so that refreshDrawableSize and refreshSkin act on the ids taken
     * from XML.
     */
    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        drawableHelper = SkinDrawableHelper(this)
        drawableHelper.applyAttributes(attrs, defStyleAttr)
        val a = context.obtainStyledAttributes(attrs, R.styleable.DrawableLimitTextView, defStyleAttr, 0)
        if (a.hasValue(0)) {
            drawableResId = a.getResourceId(0, 0)
        }
        a.recycle()
        refreshDrawableSize()
        drawableHelper.refreshSkin()
    }

    /**
     * drawableResId is passed through SkinCompatHelper.checkResourceId and stored back on every refresh. A zero
     * id or a dimension of 0 or less leaves the current drawable size unchanged.
     */
    private fun refreshDrawableSize() {
        drawableResId = SkinCompatHelper.checkResourceId(drawableResId)
        if (drawableResId != 0) {
            val drawablelimitSize = SkinManager.getResDimension(drawableResId)
            if (drawablelimitSize > 0) {
                drawableSize = drawablelimitSize
            }
        }
    }

    override fun applySkin() {
        refreshDrawableSize()
        backgroundHelper?.applySkin()
        // 换肤
        drawableHelper?.refreshSkin()
    }

    // 代码改换背景
    override fun setBackgroundResource(@DrawableRes resId: Int) {
        super.setBackgroundResource(resId)
        // If this override runs from the superclass constructor, the helper fields are still null,
        // and the safe call skips recording.
        backgroundHelper?.onSetBackgroundResource(resId)
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes start: Int, @DrawableRes top: Int,
                                                                 @DrawableRes end: Int, @DrawableRes bottom: Int) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        drawableHelper?.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(@DrawableRes left: Int, @DrawableRes top: Int,
                                                         @DrawableRes right: Int, @DrawableRes bottom: Int) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        drawableHelper?.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    @Suppress("DEPRECATED", "DEPRECATION")
    override fun setTextAppearance(resId: Int) {
        // Routes the one-argument form through the two-argument one, so both paths reach
        // drawableHelper.applyStyle.
        setTextAppearance(context, resId)
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)
        drawableHelper?.applyStyle(context, resId)
    }

    inner class SkinDrawableHelper(val view: DrawableLimitTextView) : SkinTextAppearanceHelper(view) {
        override fun refreshDrawables() {
            // Each id is passed through SkinCompatHelper.checkResourceId and stored back; a zero
            // id gives a null drawable for that side.
            leftResId = SkinCompatHelper.checkResourceId(leftResId)
            val left = if (leftResId != 0) SkinCompatResources.getDrawable(view.context, leftResId) else null

            topResId = SkinCompatHelper.checkResourceId(topResId)
            val top = if (topResId != 0) SkinCompatResources.getDrawable(view.context, topResId) else null

            rightResId = SkinCompatHelper.checkResourceId(rightResId)
            val right = if (rightResId != 0) SkinCompatResources.getDrawable(view.context, rightResId) else null

            bottomResId = SkinCompatHelper.checkResourceId(bottomResId)
            val bottom = if (bottomResId != 0) SkinCompatResources.getDrawable(view.context, bottomResId) else null
            // If all four ids are 0, the current drawables are left untouched; otherwise every
            // side is replaced, e.g. with only topResId set, left, right and bottom are cleared.
            if (leftResId != 0 || topResId != 0 || rightResId != 0 || bottomResId != 0) {
                // Uses the left/right variant, so sides are absolute rather than start/end.
                view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
            }
        }

    }
}
