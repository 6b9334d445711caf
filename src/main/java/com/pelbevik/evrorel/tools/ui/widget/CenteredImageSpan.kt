/*
 * Draws the span's image centred on the text's ascent-to-descent band rather than resting on the
 * baseline, translating the canvas and restoring it afterwards.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan : ImageSpan {
    constructor(bitmap: Bitmap) : super(bitmap) {}

    constructor(drawable: Drawable) : super(drawable) {}


    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d =  drawable
        val fm = paint.fontMetricsInt
        // Midpoint of ascent and descent around baseline y, minus half of bounds.bottom; y=100,
        // ascent=-40, descent=10, bottom=20 gives 75.
        val transY = (y + y + fm.descent + fm.ascent) / 2f - d.bounds.bottom / 2f
        canvas.save()
        canvas.translate(x, transY)
        d.draw(canvas)
        canvas.restore()
    }
}
