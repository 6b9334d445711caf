/*
 * Draws a horizontal scroll indicator for a RecyclerView as a full-width rounded track with a
 * rounded thumb. The thumb's position and width are proportional to the list's scroll offset and
 * visible extent, divided by its total scroll range. The caller feeds in these values through
 * updateScroll, which stores them and schedules a redraw. Both paint colours come from skin
 * resources and are reloaded in applySkin.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.evrorel.tools.R
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatSupportable

class FoundHeadGridScrollIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): View(context, attrs),
    SkinCompatSupportable {
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = SkinCompatResources.getColor(context, R.color.skin_color_home_head_grid_indicator_bg)
    }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = SkinCompatResources.getColor(context, R.color.skin_color_home_head_grid_indicator)
    }
    /**
     * All three values stay 0 until the first updateScroll, so until then only the track is drawn.
     */
    private var scrollRange = 0
    private var scrollExtent = 0
    private var scrollOffset = 0

    override fun applySkin() {
        bgPaint.color = SkinCompatResources.getColor(context, R.color.skin_color_home_head_grid_indicator_bg)
        indicatorPaint.color = SkinCompatResources.getColor(context, R.color.skin_color_home_head_grid_indicator)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = this.width
        val height = this.height
        val willDraw = width > 0 && height > 0
        if (willDraw) {
            // A corner radius of half the height gives both ends a semicircular shape.
            canvas.drawRoundRect(RectF(0f, 0f, width.toFloat() , height.toFloat()), height/2f, height/2f, bgPaint)
            // Skips the thumb when the range is 0, which also avoids dividing by zero below.
            if (scrollRange <= 0) return
            // Example: width 200, range 1000, offset 300 and extent 400 give startX 60 and
            // exactWidth 80, so the thumb spans 60 to 140. exactWidth uses integer division, so
            // the result is truncated.
            val startX = scrollOffset * width.toFloat() / scrollRange
            val exactWidth = scrollExtent * width / scrollRange
            canvas.drawRoundRect(RectF(startX, 0f , exactWidth + startX, height.toFloat()),
                height/2f, height/2f, indicatorPaint)
        }

    }

    fun updateScroll(recyclerView: RecyclerView) {
        scrollRange = recyclerView.computeHorizontalScrollRange()
        scrollExtent = recyclerView.computeHorizontalScrollExtent()
        scrollOffset = recyclerView.computeHorizontalScrollOffset()
        postInvalidate()
    }
}
