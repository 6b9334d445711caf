/*
 * Fills the whole bounds with one colour, which the constructor sets once on the inherited paint.
 */
package com.pelbevik.evrorel.tools.ui.drawable;

import android.graphics.Canvas;

/**
 * 纯色背景：整个区域填一种颜色。
 */
public class SolidColorDrawable extends BaseDrawable {

    public SolidColorDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }
}
