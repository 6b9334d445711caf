/*
 * Preview swatch that draws one horizontal line, lineLength pixels long, in the chosen color and
 * thickness, inside a view sized to the line plus padding; the setters repaint it at once.
 */
package com.pelbevik.evrorel.tools.ui.views.scrawl;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pelbevik.evrorel.tools.R;

/**
 * 一条线
 */
public class ScrawlColorLineView extends View {
    private int color;
    /**
     * Thickness in dp, converted to pixels only at draw time.
     */
    private int lineWidth;
    private int lineLength;
    Context context;
    Paint paint;

    public ScrawlColorLineView(Context context) {
        this(context, null);
    }

    public ScrawlColorLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrawlColorLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 抗锯齿
        paint.setDither(true); // 防抖动
        paint.setFilterBitmap(true); // 位图滤波
        this.context = context;
        color = getResources().getColor(R.color.scrawl7);
        lineLength = getResources().getDimensionPixelOffset(R.dimen.screen_w_0_3);
        // scrawl7 matches the board's default pen color.
        lineWidth = 4;
    }

    public int getColorLineWidth() {
        return lineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtils.dpToPx(lineWidth));
        // The line's center sits at y = 20 minus half its width in px, halved in integer dp first:
        // width 4 gives 2 dp, and width 5 also gives 2 dp. Padding is not applied to the drawing.
        canvas.drawLine(0, 20 - DensityUtils.dpToPx(lineWidth / 2), lineLength, 20 - DensityUtils.dpToPx(lineWidth / 2), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size super.onMeasure computed, ignoring the parent's specs: a strip 20
        // pixels tall plus padding.
        setMeasuredDimension(lineLength + getPaddingLeft() + getPaddingRight(),
                20 + getPaddingTop() + getPaddingBottom());
    }

    /**
     * 设置线的颜色
     */
    public void setColorLine(int color){
        this.color = color;
        invalidate();
    }

    /**
     * 设置线的宽度
     */
    public void setColorLineWidth(int width){
        this.lineWidth = width;
        invalidate();
    }
}
