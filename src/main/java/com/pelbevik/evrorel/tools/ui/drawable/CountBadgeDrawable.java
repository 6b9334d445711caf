/*
 * Draws a background bitmap stretched to the bounds with a number centred on it. The setters
 * return this so they can be chained before use. The number shown is capped at maxNum.
 */
package com.pelbevik.evrorel.tools.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 数字角标：底图上居中画一个数，数大于 maxNum 时只显示 maxNum。
 */
public class CountBadgeDrawable extends BaseDrawable {

    private final Bitmap background;
    private final int count;
    private int width;
    private int height;
    /**
     * With the default cap the count is shown unchanged.
     */
    private int maxNum = Integer.MAX_VALUE;

    public CountBadgeDrawable(Bitmap background, int count) {
        this.background = background;
        this.count = count;
        // The intrinsic size is the bitmap size until setSize overrides it.
        width = background.getWidth();
        height = background.getHeight();
        paint.setAntiAlias(true);
        // With centre alignment, the x passed to drawText is the horizontal centre of the text.
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
    }

    public CountBadgeDrawable setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public CountBadgeDrawable setTextSizePx(int textSize) {
        paint.setTextSize(textSize);
        return this;
    }

    public CountBadgeDrawable setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public CountBadgeDrawable setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.setDrawFilter(drawFilter);
        // A null source rect draws the whole bitmap, scaled into the bounds rather than at its
        // intrinsic size.
        canvas.drawBitmap(background, null, bounds, paint);
        // The cap adds no marker: count 120 with maxNum 99 draws "99".
        String text = String.valueOf(Math.min(count, maxNum));
        // ascent is negative and descent positive, so this centres the glyphs vertically; with
        // centre Y 20, ascent -11 and descent 3, the baseline is 20 - (-8)/2 = 24.
        float baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
    }
}
