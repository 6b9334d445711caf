/*
 * Draws an integer as bold white text through ViewDrawUtils.drawTextAlignCenterInCicle at the
 * middle of a fixed 50 by 25 dp area, which it also reports as its intrinsic size.
 */
package com.pelbevik.evrorel.tools.drawable.shape;

import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * 数字徽章
 *
 */
public class NumberBadgeDrawable extends PaintDrawable
{
    // 数字
    private int number;

    // 自身高宽
    private int width, height;

    public NumberBadgeDrawable(int number)
    {
        super();
        this.number=number;
        this.width = (int) DensityUtils.dpToPx(50);
        this.height = (int) DensityUtils.dpToPx(25);

        paint.setTextSize(DensityUtils.dpToPx(10));
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setFakeBoldText(true);
        // 设置抗锯齿
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // 设置滤镜效果
        canvas.setDrawFilter(antiAliasFilter);
        // Coordinates come from the constructor's size, not getBounds(). The extra arguments are
        // half-transparent black (alpha 0x7f), white and 1 dp in pixels.
        ViewDrawUtils.drawTextAlignCenterInCicle(canvas, paint, number+"", width / 2, height / 2, 0x7f000000, Color.WHITE, DensityUtils.dpToPxInt(1));
    }

    @Override
    public int getIntrinsicHeight()
    {
        return height;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return width;
    }
}
