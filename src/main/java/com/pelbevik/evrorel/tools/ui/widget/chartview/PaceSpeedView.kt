/*
 * Draws one row per list item: the row number, a bar whose length is proportional to that row's
 * paceMinPerKm, and the pace formatted by TimeUtils. The row with the smallest positive pace gets
 * the highlight colour. setItems replaces the list, then requests a new measure, because the
 * height depends on the row count, and a redraw.
 */
package com.pelbevik.evrorel.tools.ui.widget.chartview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.TimeUtils
import com.evrorel.common.TimePerKm

/**
 * 功能：配速列表中的一项，type为行的样式（0为普通行），data为该公里的用时
 */
class PaceSpeedItem(val type: Int, val data: TimePerKm)

/**
 * 功能：每公里配速条形图：每行为公里数、按用时比例的横条与配速文本，最快的一公里高亮
 */
class PaceSpeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val rowHeight = 24 * density
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF666666.toInt(); textSize = 12 * density }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var items: List<PaceSpeedItem> = emptyList()

    fun setItems(items: List<PaceSpeedItem>) {
        this.items = items
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is 24dp per row plus vertical padding. For example, 5 rows at density 2 give
        // 240px plus padding; resolveSize lets the parent's spec cap or override it.
        val height = (items.size * rowHeight).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val paces = items.map { it.data.paceMinPerKm }
        // The largest pace gets a full-width bar. If it is missing or not positive, the whole
        // chart is left blank.
        val slowest = paces.maxOrNull()?.takeIf { it > 0 } ?: return
        // Zero and negative paces are left out, so the highlight goes to the smallest positive
        // pace. Rows that share that value are all highlighted.
        val fastest = paces.filter { it > 0 }.minOrNull()
        // Reserves room for two-digit row numbers and a pace in the "00'00\"" format when laying
        // out the bar column.
        val labelWidth = textPaint.measureText("00")
        val paceWidth = textPaint.measureText("00'00\"")
        val barLeft = paddingLeft + labelWidth + 8 * density
        // The bar space is what remains after the number column, the pace text width and two 8dp
        // gaps.
        val barMaxWidth = width - paddingRight - paceWidth - 8 * density - barLeft
        items.forEachIndexed { i, item ->
            val top = paddingTop + i * rowHeight
            val baseline = top + rowHeight / 2 + textPaint.textSize / 3
            val pace = paces[i]
            // Row numbers come from list position, starting at 1, not from the data.
            canvas.drawText("${i + 1}", paddingLeft.toFloat(), baseline, textPaint)
            barPaint.color = if (pace == fastest) Color.parseColor("#FF6B3B") else Color.parseColor("#2BC97A")
            // Example: paces of 5.0 and 6.0 min/km with 300px available give bars of 250px and
            // 300px. A zero pace gives an empty bar.
            val barWidth = (barMaxWidth * pace / slowest).toFloat()
            canvas.drawRect(barLeft, top + rowHeight / 4, barLeft + barWidth, top + rowHeight * 3 / 4, barPaint)
            // Converts minutes to milliseconds for the formatter; for example, 5.5 gives 330000.
            // The text starts 8dp after the end of the bar.
            canvas.drawText(TimeUtils.getFormatedTime2((pace * 60 * 1000).toLong()), barLeft + barWidth + 8 * density, baseline, textPaint)
        }
    }
}
