/*
 * Builds a vertical, centered button in code, with an icon above a bold white label. Both
 * constructors call init, which creates the two child views and sizes them from dimension
 * resources. The public setters forward to those children. The ripple, tint and compat-padding
 * setters do nothing, and setSize only stores its value.
 */
package com.luseen.spacenavigation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout
import android.widget.TextView
import cn.jzvd.R

internal class CenterButton : LinearLayout {
    private var imageView: ImageView? = null

    private var textView: TextView? = null

    private var size = 0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
        val padding = context.resources.getDimensionPixelSize(R.dimen.dp_4)
        setPadding(padding, padding, padding, padding)
        imageView = ImageView(context)
        val imageSize = context.resources.getDimensionPixelSize(com.pelbevik.evrorel.tools.R.dimen.space_center_icon_size)
        // The same variable is reassigned below for the label, so each child gets its own params
        // object.
        var layoutParams =
            LayoutParams(imageSize, imageSize)
        imageView!!.layoutParams = layoutParams
        imageView!!.scaleType = ScaleType.FIT_CENTER
        addView(imageView)
        textView = TextView(context)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_1)
        textView!!.layoutParams = layoutParams
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; a scaled unit would
        // scale the size a second time.
        textView!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(com.pelbevik.evrorel.tools.R.dimen.space_center_text_size)
        )
        textView!!.setTypeface(null, Typeface.BOLD)
        textView!!.setTextColor(Color.WHITE)
        addView(textView)
    }

    fun setImageDrawable(drawable: Drawable?) {
        if (imageView != null) {
            imageView!!.setImageDrawable(drawable)
        }
    }

    val drawable: Drawable?
        get() {
            return imageView?.drawable
        }

    fun setImageResource(resource: Int) {
        if (imageView != null) {
            imageView!!.setImageResource(resource)
        }
    }

    fun setText(str: String?) {
        if (textView != null) {
            textView!!.text = str
        }
    }

    fun setTextColor(color: Int) {
        if (textView != null) {
            textView!!.setTextColor(color)
        }
    }

    fun setRippleColor(color: Int) {
    }

    /**
     * Overridden with an empty body, so any tint list passed in, including one set from layout
     * attributes, is never applied.
     */
    override fun setBackgroundTintList(tint: ColorStateList?) {
    }

    fun setUseCompatPadding(useCompatPadding: Boolean) {
    }

    fun setSize(size: Int) {
        this.size = size
    }

    /**
     * When the base view does not consume the event, the pressed state is cleared and a pending
     * long press is cancelled on ACTION_UP. This keeps the button from staying highlighted or
     * firing a long click.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pressedEvent = super.onTouchEvent(event)
        if (!pressedEvent) {
            if (event.action == MotionEvent.ACTION_UP) {
                cancelLongPress()
            }
            isPressed = false
            return false
        }
        return pressedEvent
    }
}
