/*
 * Base for drawables that render with one Paint: alpha and color filter requests go to that paint,
 * so subclasses that draw with it honor them, and opacity is always reported as translucent.
 */
package com.pelbevik.evrorel.tools.drawable.shape;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 用画笔绘制的Drawable
 *
 */
public abstract class PaintDrawable extends Drawable {

    /**
     * 抗锯齿滤镜
     */
    protected final PaintFlagsDrawFilter antiAliasFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * 画笔
     */
    protected Paint paint;

    public PaintDrawable() {
        paint = new Paint();
    }


    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
