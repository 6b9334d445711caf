/*
 * Draws a single line chart from a ChartModel. It draws a grid line with a right-aligned label at
 * each Y tick, centred X tick labels along the bottom edge, and a line joining the data points in
 * list order. setData stores the model and requests a redraw; until a model is set, onDraw draws
 * nothing. The plot area is inset by the padding, the Y label column and one text height top and
 * bottom. The model's ranges are mapped linearly onto that area.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * 功能：简单折线图：Y轴刻度处画横向网格线，底部画X轴刻度文本，数据点连成折线
 */
class LineChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF999999.toInt(); textSize = 10 * density }
    private val gridPaint = Paint().apply { color = 0xFFEEEEEE.toInt(); strokeWidth = density }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2BC97A"); strokeWidth = 1.5f * density; style = Paint.Style.STROKE
    }
    private var model: ChartModel? = null

    fun setData(model: ChartModel) {
        this.model = model
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val m = model ?: return
        // The plot starts to the right of the Y label with the most characters, measured, plus
        // 4dp, so labels fit in the gap. With no Y labels the measured width is 0.
        val left = paddingLeft + textPaint.measureText(m.yLabels.maxByOrNull { it.label.length }?.label ?: "") + 4 * density
        val top = paddingTop + textPaint.textSize
        val right = (width - paddingRight).toFloat()
        val bottom = height - paddingBottom - textPaint.textSize - 4 * density
        // A zero or inverted range falls back to a span of 1 to avoid dividing by zero. Values
        // then plot at their offset from the minimum.
        val spanX = if (m.maxX > m.minX) m.maxX - m.minX else 1f
        val spanY = if (m.maxY > m.minY) m.maxY - m.minY else 1f
        // Example: with minX 0, maxX 10 and the plot from 100px to 300px, x = 5 maps to 200px.
        fun px(x: Float) = left + (x - m.minX) / spanX * (right - left)
        // Screen Y grows downward, so minY maps to bottom and maxY to top.
        fun py(y: Float) = bottom - (y - m.minY) / spanY * (bottom - top)

        textPaint.textAlign = Paint.Align.RIGHT
        m.yLabels.forEach {
            // For Y ticks, the AxisLabel field x holds the Y value.
            val y = py(it.x)
            canvas.drawLine(left, y, right, y, gridPaint)
            // Lowering the baseline by a third of the text size roughly centres the label on its
            // grid line.
            canvas.drawText(it.label, left - 2 * density, y + textPaint.textSize / 3, textPaint)
        }
        textPaint.textAlign = Paint.Align.CENTER
        // X labels sit on the bottom padding edge, in the strip that the bottom inset keeps below
        // the plot.
        m.xLabels.forEach { canvas.drawText(it.label, px(it.x), height - paddingBottom.toFloat(), textPaint) }

        val path = Path()
        // Points are joined in list order, not sorted by x. A single point only moves the path, so
        // no line appears.
        m.items.forEachIndexed { i, item ->
            if (i == 0) path.moveTo(px(item.x), py(item.y)) else path.lineTo(px(item.x), py(item.y))
        }
        canvas.drawPath(path, linePaint)
    }
}
