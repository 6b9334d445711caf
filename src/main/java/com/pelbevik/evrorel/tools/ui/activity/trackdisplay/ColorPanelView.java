/*
 * Shows a colour swatch: a filled border rectangle, a checkerboard drawable, and the current
 * colour drawn on top, inset by one pixel. Because the colour rectangle sits one pixel inside the
 * border rectangle, only a one-pixel border edge stays visible. A translucent colour lets the
 * checkerboard show through. The geometry is built in onSizeChanged through updateLayout, and
 * onDraw reads both rectangles. onDraw therefore depends on a size change having happened first.
 * The setters store the value and invalidate the view.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackdisplay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 颜色选择框
 */
public class ColorPanelView extends View {
    private static final float borderInset = 1.0f;
    /**
     * Static, so every instance shares it, and each new instance overwrites it with its own
     * display density.
     */
    private static float density = 1.0f;
    private Paint borderPaint;
    private Paint colorPaint;
    private RectF borderRect;
    private RectF colorRect;
    private CheckerboardDrawable checkerDrawable;
    private int borderColor = 0xff6e6e6e;
    private int color = 0xff000000;

    public ColorPanelView(Context context) {
        this(context, null);
    }

    public ColorPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        borderPaint = new Paint();
        colorPaint = new Paint();
        density = getContext().getResources().getDisplayMetrics().density;
    }

    private void updateLayout() {
        colorRect = new RectF(borderRect.left + borderInset, borderRect.top + borderInset,
                borderRect.right - borderInset, borderRect.bottom - borderInset);
        // Passes 5 dp converted to pixels. The drawable is recreated on every size change.
        checkerDrawable = new CheckerboardDrawable((int) (5 * density));
        checkerDrawable.setBounds(Math.round(colorRect.left),
                Math.round(colorRect.top),
                Math.round(colorRect.right),
                Math.round(colorRect.bottom));
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = colorRect;

        borderPaint.setColor(borderColor);
        // The paint uses the default fill style, so the whole border rectangle is filled; the
        // colour rectangle drawn later covers all but its one-pixel edge.
        canvas.drawRect(borderRect, borderPaint);
        if (checkerDrawable != null) {
            checkerDrawable.draw(canvas);
        }
        colorPaint.setColor(color);
        canvas.drawRect(rect, colorPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever their mode, so the view takes all the space the parent
        // offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt from the padding on each resize, which keeps the border inside the padded area.
        borderRect = new RectF();

        borderRect.left = getPaddingLeft();
        borderRect.right = w - getPaddingRight();
        borderRect.top = getPaddingTop();
        borderRect.bottom = h - getPaddingBottom();

        updateLayout();
    }

    /**
     * 设置边界颜色
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * 设置颜色
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
