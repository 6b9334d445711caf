/*
 * Draws an X from two diagonals in a square of side size, with round caps. Each line is inset by
 * strokeWidth at both ends, so size 24 with stroke 2 runs from (2,2) to (22,22).
 */
package com.pelbevik.evrorel.tools.drawable.shape

import android.graphics.Canvas
import android.graphics.Paint

/**
 * 叉号（两条对角线）
 */
class CrossDrawable(val size:Int, val color:Int,val strokeWidth:Float):PaintDrawable(){

    init {
        paint.color = color
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        setBounds(0,0, size, size)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawLine(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth, paint)
        canvas.drawLine(size - strokeWidth, strokeWidth, strokeWidth, size - strokeWidth, paint)
    }

    override fun getIntrinsicWidth(): Int {
        return size
    }

    override fun getIntrinsicHeight(): Int {
        return size
    }
}
