/*
 * A base for hand-drawn drawables that share one Paint. Alpha and colour-filter changes go onto
 * that paint and trigger a redraw. Subclasses draw with the paint and may apply drawFilter to the
 * canvas.
 */
package com.pelbevik.evrorel.tools.ui.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 自绘 drawable 的基类：带一支画笔和抗锯齿的 drawFilter，透明度和颜色过滤作用在这支画笔上。
 */
public abstract class BaseDrawable extends Drawable {

    protected final Paint paint = new Paint();

    /**
     * Clears no flags (0) and sets anti-aliasing and bitmap filtering on every draw that uses this
     * filter.
     */
    protected final PaintFlagsDrawFilter drawFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the drawable actually draws.
        return PixelFormat.TRANSLUCENT;
    }
}
