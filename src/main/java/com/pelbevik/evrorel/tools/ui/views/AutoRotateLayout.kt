/*
 * Rotates itself to follow the orientation values reported by an OrientationSensor and keeps
 * itself centred in its parent. The sensor is enabled on attach and disabled on detach. Each
 * callback first passes the raw value to the optional listener. For the four values it handles, it
 * then sizes the layout from the parent and sets the rotation. Other values reach only the
 * listener.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.orientation.OrientationSensor

/**
 * 自动旋转布局
 */
class AutoRotateLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var orientationSensor: OrientationSensor? = OrientationSensor(BaseActivity.fromContext(context), object : OrientationSensor.OnOrientationListener {
        override fun onLandScape(orientation: Int) {
            orientationListener?.onOrientation(orientation)
            when (orientation) {
                0-> {
                    // The parent's size is read at callback time, so the layout must be inside a
                    // View parent. For a 1080×1920 parent, value 0 sets 1920×1080 and rotates 90°,
                    // and rotating about the centre makes the layout cover the parent.
                    val par = parent as View
                    layoutParams?.apply{
                        width = par.height
                        height = par.width
                        // Reassigning layoutParams requests a new layout with the changed size;
                        // mutating the object alone would not.
                        this@AutoRotateLayout.layoutParams = this
                        rotation = 90f
                    }
                }
                // The same width and height swap as value 0, but rotated the other way.
                8 -> {
                    val par = parent as View
                    layoutParams?.apply{
                        width = par.height
                        height = par.width
                        this@AutoRotateLayout.layoutParams = this
                        rotation = -90f
                    }
                }
            }
        }

        override fun onPortrait(orientation: Int) {
            orientationListener?.onOrientation(orientation)
            when (orientation) {
                // Portrait values restore the parent's own size; 9 also turns the content upside
                // down.
                1 -> {
                    val par = parent as View
                    layoutParams?.apply{
                        width = par.width
                        height = par.height
                        this@AutoRotateLayout.layoutParams = this
                        rotation = 0f
                    }
                }
                9 -> {
                    val par = parent as View
                    layoutParams?.apply{
                        width = par.width
                        height = par.height
                        this@AutoRotateLayout.layoutParams = this
                        rotation = 180f
                    }
                }
            }
        }
    })

    private var orientationListener: OrientationListener? = null

    constructor(context: Context) : this(context, null)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        orientationSensor?.enable()
        // Centring matters because the swapped size overflows the parent along one axis; parents
        // of other LayoutParams types get no centring rule.
        layoutParams?.apply {
            when (this) {
                is FrameLayout.LayoutParams -> {
                    gravity = Gravity.CENTER
                }
                is RelativeLayout.LayoutParams -> {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        orientationSensor?.disable()
    }

    /**
     * 设置方向监听
     */
    fun setOnOrientationListener(listener: OrientationListener) {
        this.orientationListener = listener
    }

    /**
     * 方向监听
     */
    interface OrientationListener {
        fun onOrientation(orientation: Int)
    }

}
