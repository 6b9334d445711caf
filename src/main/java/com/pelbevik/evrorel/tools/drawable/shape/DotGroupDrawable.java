/*
 * Draws a set of concentric filled circles, one per DotSpec, inside a square of the given pixel
 * size, which is also its intrinsic width and height.
 */
package com.pelbevik.evrorel.tools.drawable.shape;

import android.graphics.Canvas;

import java.util.LinkedList;
import java.util.List;

/**
 * 绘制圆点组
 *
 */
public class DotGroupDrawable extends PaintDrawable {

    /** 整个图形的大小（宽高相同) */
    private int size;

    /** 点规格信息 */
    private List<DotSpec> dots;

    public DotGroupDrawable(int size, DotSpec... dots) {
        super();
        this.size = size;
        this.dots = new LinkedList<>();
        for (DotSpec dot : dots) {
            this.dots.add(dot);
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next draw; the varargs
     * constructor copies into its own list instead.
     */
    public DotGroupDrawable(int size, List<DotSpec> dots) {
        super();
        this.size = size;
        this.dots = dots;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null or empty list draws nothing.
        if (dots == null || dots.isEmpty()) {
            return;
        }
        // 设置滤镜效果
        canvas.setDrawFilter(antiAliasFilter);
        // Circles are centered on the square's midpoint in canvas coordinates, not on getBounds(),
        // and are drawn in list order, so later dots cover earlier ones; e.g. size 40 with (15,
        // gray) then (8, white) gives a white dot ringed by gray around (20, 20).
        int center = size / 2;
        for (DotSpec dot : dots) {
            paint.setColor(dot.color);
            canvas.drawCircle(center, center, dot.radius, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    public static class DotSpec {
        /** 绘制半径 */
        public int radius;
        /** 绘制颜色 */
        public int color;

        public DotSpec(int radius, int color) {
            super();
            this.radius = radius;
            this.color = color;
        }
    }
}
