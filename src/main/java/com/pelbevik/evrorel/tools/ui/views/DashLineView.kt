/*
 * Draws one dashed line that fills the view's padded content area, horizontally when orientation
 * equals DEFAULT_ORIENTATION and vertically for any other value. The constructor reads the
 * orientation, dash lengths and colour from styled attributes, using R.dimen.dp_2 and
 * R.color.gap_color as fallbacks. In onDraw the stroke width is set from the content size, so the
 * line's thickness follows the view's measured size. The setters change the paint or the
 * orientation and then call invalidate.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt
import android.util.AttributeSet
import android.view.View
import com.pelbevik.evrorel.tools.R
import org.jetbrains.anko.dimen

class DashLineView : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private var orientation = 0

    companion object {
        private var setting = 1
        fun getSetting(): Int {
            return setting
        }

        private val DEFAULT_ORIENTATION = 0
        fun getDefaultOrientation(): Int {
            return DEFAULT_ORIENTATION
        }
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        orientation = DEFAULT_ORIENTATION
        paint.style = Paint.Style.STROKE
        // The attributes are read by styleable index, and the array is recycled once the paint has
        // been configured.
        val typedArray: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.DashLineView)
        if (typedArray != null) {
            orientation = typedArray.getInteger(2, DEFAULT_ORIENTATION)
            val length1 = typedArray.getDimension(3, context.dimen(R.dimen.dp_2).toFloat())
            val length2 = typedArray.getDimension(1, context.dimen(R.dimen.dp_2).toFloat())
            paint.color = typedArray.getColor(0, resources.getColor(R.color.gap_color))
            // The first interval is the dash length and the second is the gap; the phase of 1.0
            // shifts the pattern's start by one pixel.
            paint.setPathEffect(DashPathEffect(floatArrayOf(length1, length2), 1.0F))
            typedArray.recycle()
        }
    }

    /**
     * Replaces the whole path effect, so both lengths must be given; it keeps the existing phase
     * of 1.0.
     */
    fun setDashPattern(length1:Float,length2:Float){
        paint.setPathEffect(DashPathEffect(floatArrayOf(length1, length2), 1.0F))
        invalidate()
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        // Horizontal case: the stroke is as thick as the content height and centred in it. For
        // example, height 10 with 2 px top and 2 px bottom padding gives a stroke of 6 and a line
        // at y = 5.
        if (orientation == DashLineView.DEFAULT_ORIENTATION) {
            paint.strokeWidth = (height - this.paddingBottom - this.paddingTop).toFloat()
            val startX: Float = (this.paddingLeft).toFloat()
            val startY: Float = (this.paddingTop).toFloat() + paint.strokeWidth / 2
            val endX: Float = (this.width - this.paddingRight).toFloat()
            val endY: Float = (this.paddingTop).toFloat() + paint.strokeWidth / 2
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
        } else {
            // Vertical case: the stroke is as thick as the content width and runs along the
            // horizontal centre, from the top padding to the bottom padding.
            paint.strokeWidth =
                (this.width - this.paddingLeft - this.paddingRight).toFloat()
            val startX: Float = (this.paddingLeft).toFloat() + paint.strokeWidth / 2
            val startY: Float = (this.paddingTop).toFloat()
            val endX: Float = (this.paddingLeft).toFloat() + paint.strokeWidth / 2
            val endY: Float = (this.height - this.paddingBottom).toFloat()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
        }
        canvas.drawPath(path, paint)
    }

    fun setDashColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    /**
     * Only DEFAULT_ORIENTATION gives a horizontal line; every other value gives a vertical one.
     */
    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        invalidate()
    }
}
