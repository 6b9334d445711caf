/*
 * Draws a horizontal, pill-shaped scroll indicator for a RecyclerView: a grey rounded track fills
 * the view, and a green rounded thumb marks the visible part. The caller must call updateScroll,
 * for example from a scroll listener, to copy the list's horizontal range, extent and offset and
 * trigger a redraw.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.evrorel.tools.R

class MyViewScrollIndicator constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.d1d1d1)
    }

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.green_19ba1d)
    }

    /**
     * Stays 0 until updateScroll runs, so until then only the track is drawn.
     */
    private var scrollRange = 0
    private var scrollExtent = 0
    private var scrollOffset = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width
        val h = height
        if (w <= 0 || h <= 0) return

        // A corner radius of half the height gives fully rounded ends.
        val r = h / 2f

        // 轨道
        canvas.drawRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), r, r, trackPaint)

        if (scrollRange <= 0) return

        // 计算滑块位置与宽度
        val thumbStart = scrollOffset * w.toFloat() / scrollRange
        val thumbWidth = scrollExtent * w / scrollRange
        val thumbEnd = thumbWidth + thumbStart

        // 绘制滑块
        canvas.drawRoundRect(RectF(thumbStart, 0f, thumbEnd, h.toFloat()), r, r, thumbPaint)
    }

    fun updateScroll(recyclerView: RecyclerView) {
        scrollRange = recyclerView.computeHorizontalScrollRange()
        scrollExtent = recyclerView.computeHorizontalScrollExtent()
        scrollOffset = recyclerView.computeHorizontalScrollOffset()
        // postInvalidate may be called from any thread, and the redraw runs later on the UI
        // thread.
        postInvalidate()
    }

    constructor(context: Context) : this(context, null)

}
