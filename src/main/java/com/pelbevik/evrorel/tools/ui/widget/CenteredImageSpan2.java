/*
 * Draws a bitmap as an inline text span centred vertically in its line, and reports a size one
 * fifth larger than the bitmap so the line height and width leave room for it.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan2 extends ImageSpan {

    public CenteredImageSpan2(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // Center the drawable vertically within the line
        int transY = ((bottom - top) - b.getBounds().bottom) / 2+top;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Drawable height 40 and font height 20 give ascent -(20+5)*6/5 = -30 and descent
            // (20-5)*6/5 = 18; top and bottom are then set to match them.
            fm.ascent = - (drHeight / 2 + fontHeight / 4) * 6/5;
            fm.descent = (drHeight / 2 - fontHeight / 4)*6/5;

            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }

        // Width is the bitmap's right edge plus a fifth, so 40 becomes 48.
        return (int)(rect.right*6/5);
    }
}
