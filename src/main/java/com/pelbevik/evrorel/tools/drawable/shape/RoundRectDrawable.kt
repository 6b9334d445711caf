package com.pelbevik.evrorel.tools.drawable.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * 圆角矩形，以高度的一半作为圆角半径
 */
class RoundRectDrawable(val color:Int): PaintDrawable(){

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        canvas.drawFilter = antiAliasFilter
        // Half the height as radius gives fully round ends; a 40px-tall drawable gets radius 20.
        val radius = (bounds.height() / 2f)
        val rect = RectF(bounds)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
