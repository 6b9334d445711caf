/*
 * Builds each background as a GradientDrawable from a ShapeAttributes and sets it on the target
 * view. When mActiveEnable is true, a StateListDrawable adds a second drawable filled with the
 * pressed colour. Elevation is written only when mWithElevation is set. The mapping of shape mode,
 * corner position and gradient direction follows the comment above.
 */
package com.pelbevik.evrorel.tools.ui.shape

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

/**
 * 按 ShapeAttributes 的值为控件生成背景。
 * 形状模式：0 矩形，1 椭圆，2 线，3 圆环。
 * 圆角位置：-1 四角都圆，否则按位取 1 左上、2 右上、4 右下、8 左下。
 * 渐变方向：0 不渐变（用填充色），1 左到右，2 上到下，3 左上到右下，4 左下到右上。
 */
class ShapeHelper {

    /**
     * JvmOverloads gives Java callers a one-argument form. Its default target is the shape itself
     * when it is a View, and a null target builds nothing.
     */
    @JvmOverloads
    fun applyShape(shape: ShapeAttributes, target: View? = shape as? View) {
        val view = target ?: return
        view.background = createBackground(shape)
        // When mWithElevation is false, the elevation is left as it is rather than reset to zero.
        if (shape.mWithElevation) {
            view.elevation = shape.mElevation.toFloat()
        }
    }

    fun updateShape(shape: ShapeAttributes) {
        applyShape(shape)
    }

    private fun createBackground(shape: ShapeAttributes): Drawable {
        val normal = createDrawable(shape, shape.mFillColor)
        // Without mActiveEnable the pressed colour is never used.
        if (!shape.mActiveEnable) {
            return normal
        }
        return StateListDrawable().apply {
            // StateListDrawable uses the first state that matches, and the empty state matches
            // everything, so the pressed entry has to be added first.
            addState(intArrayOf(android.R.attr.state_pressed), createDrawable(shape, shape.mPressedColor))
            addState(intArrayOf(), normal)
        }
    }

    private fun createDrawable(shape: ShapeAttributes, fillColor: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = when (shape.mShapeMode) {
            1 -> GradientDrawable.OVAL
            2 -> GradientDrawable.LINE
            3 -> GradientDrawable.RING
            else -> GradientDrawable.RECTANGLE
        }
        // Orientations 1 to 4 switch to a two-colour gradient; any other value gives a solid fill.
        val orientation = when (shape.mOrientation) {
            1 -> GradientDrawable.Orientation.LEFT_RIGHT
            2 -> GradientDrawable.Orientation.TOP_BOTTOM
            3 -> GradientDrawable.Orientation.TL_BR
            4 -> GradientDrawable.Orientation.BL_TR
            else -> null
        }
        // When a gradient is used, fillColor is ignored, so the pressed drawable shows the same
        // gradient as the normal one.
        if (orientation != null) {
            drawable.orientation = orientation
            drawable.colors = intArrayOf(shape.mStartColor, shape.mEndColor)
        } else {
            drawable.setColor(fillColor)
        }
        // A stroke width of zero or less draws no border.
        if (shape.mStrokeWidth > 0) {
            drawable.setStroke(shape.mStrokeWidth, shape.mStrokeColor)
        }
        val r = shape.mCornerRadius.toFloat()
        // With -1 all four corners get radius r.
        if (shape.mCornerPosition == -1) {
            drawable.cornerRadius = r
        } else {
            val p = shape.mCornerPosition
            val tl = if (p and 1 != 0) r else 0f
            val tr = if (p and 2 != 0) r else 0f
            val br = if (p and 4 != 0) r else 0f
            val bl = if (p and 8 != 0) r else 0f
            // cornerRadii takes an x and y pair for the top-left, top-right, bottom-right and
            // bottom-left corners. For example, p = 5 (1 + 4) gives [r, r, 0, 0, r, r, 0, 0].
            drawable.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        }
        return drawable
    }
}
