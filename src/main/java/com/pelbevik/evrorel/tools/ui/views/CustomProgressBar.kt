/*
 * Draws a horizontal bar of coloured segments over a rounded background, placed side by side from
 * the left edge. Each segment's width is its value divided by totalProgress, times the view width.
 * Every setter replaces one piece of state and calls invalidate, so the next onDraw repaints with
 * it. progressColors holds colour resource ids, one per value at the same index.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * 自定义分段进度条
 *
 */
class CustomProgressBar : View {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var progressValues: ArrayList<Long> = ArrayList()//每一段的值
    private var progressColors: ArrayList<Int> = ArrayList()//每一段的颜色
    /**
     * Segments are scaled against this total; the default of 100 makes values act as percentages.
     */
    private var totalProgress = 100f//总的值
    private var progressBackgroundColor: Int = Color.LTGRAY//进度背景颜色
    private var radius = 0f//圆角
    private val segmentPaint = Paint().apply {//画每段进度
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = progressBackgroundColor
            style = Paint.Style.FILL
        }

        // 绘制进度条背景
        canvas.drawRoundRect(0f, 0f, width, height, radius, radius, backgroundPaint)
        // With no values, only the background is drawn.
        if (progressValues.isEmpty()){
            return
        }
        // For example, width 300, total 100 and values [20, 50] give widths of 60 and 150 px.
        val progressWidths = progressValues.map { it.toFloat() / totalProgress * width }
        var startX = 0f
        // 绘制每段进度条
        for (i in progressValues.indices) {
            // 设置当前段的颜色
            segmentPaint.color = ContextCompat.getColor(context, progressColors[i])
            var segmentWidth = progressWidths[i]
            // 每段至少 7 像素宽
            if (segmentWidth < 7f) {
                // A value of 1 out of 100 on 300 px would be 3 px but is drawn at 7, which shifts
                // every later segment right by 4 px.
                segmentWidth = 7f
            }
            // 计算当前段的结束点
            val endX = startX + segmentWidth
            // 创建当前段的路径
            val path = Path().apply {
                // Segments are plain rectangles; the corner radius applies only to the background.
                moveTo(startX, 0f)
                lineTo(startX, height)
                lineTo(endX, height)
                lineTo(endX, 0f)
                close()
            }
            canvas.drawPath(path, segmentPaint)

            // 更新起始点
            startX = endX
        }

    }

    /**
     * 设置进度背景颜色
     * @param color
     */
    fun setProgressBackgroundColor(color: Int) {
        this.progressBackgroundColor = color
        invalidate()
    }

    /**
     * 设置每一段的颜色
     * @param colors
     */
    fun setProgressColors(colors: ArrayList<Int>) {
        // These are passed to ContextCompat.getColor in onDraw, so they must be resource ids, not
        // ARGB values.
        this.progressColors = colors
        invalidate()
    }

    /**
     * 设置每一段的值
     * @param values
     */
    fun setProgressValues(values: ArrayList<Long>) {
        // The list is stored by reference, so later changes to it appear on the next redraw.
        this.progressValues = values
        invalidate()
    }

    /**
     * 设置总的值
     * @param totalProgress
     */
    fun setTotalProgress(totalProgress: Float) {
        this.totalProgress = totalProgress
        invalidate()
    }
}
