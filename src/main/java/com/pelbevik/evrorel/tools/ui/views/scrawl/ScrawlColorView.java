/*
 * Horizontal picker drawn as a row of 80-pixel cells in one of two modes chosen by type. Mode 0
 * shows ten color dots and selects a color on touch down or while dragging; mode 1 shows five dots
 * of growing size and selects a size when the finger lifts. The selected cell gets a 40-pixel
 * ring, and the matching listener fires only when the selection changes. Callers then read the
 * choice through getSelectColor or getSelectRadius.
 */
package com.pelbevik.evrorel.tools.ui.views.scrawl;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.R;

public class ScrawlColorView extends View {


    /**
     * Holds color resource ids, not ARGB values; getSelectColor returns the id, so callers must
     * resolve it as onDraw does with ContextCompat.getColor.
     */
    private int[] colors = new int[]{
            R.color.scrawl1,
            R.color.scrawl2,
            R.color.scrawl3,
            R.color.scrawl4,
            R.color.scrawl5,
            R.color.scrawl6,
            R.color.scrawl7,
            R.color.scrawl8,
            R.color.scrawl9,
            R.color.scrawl10,
    };

    /**
     * Index 6 is scrawl7, the same default color the drawing board and line preview use.
     */
    private int selectedColorIndex = 6;

    /**
     * Dot radii in dp for mode 1; getSelectRadius returns these raw values.
     */
    private int[] radii = new int[]{
            1, 3, 5, 7, 9
    };
    private int selectedRadiusIndex = 0;

    // type 0是画色  type 1 是画圈
    private int type = 0;

    // 颜色监听器
    private ColorSelectListener colorSelectListener;
    // 宽度监听器
    private RadiusSelectListener radiusSelectListener;
    Context context;
    Paint paint;

    public ScrawlColorView(Context context) {
        this(context, null);
    }

    public ScrawlColorView(Context context, @Nullable AttributeSet attrs) {
        // Calls super directly instead of chaining to the three-argument constructor, which is why
        // the paint setup is repeated in both.
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 抗锯齿
        paint.setDither(true); // 防抖动
        paint.setFilterBitmap(true); // 位图滤波
        this.context = context;
    }

    public ScrawlColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 抗锯齿
        paint.setDither(true); // 防抖动
        paint.setFilterBitmap(true); // 位图滤波
        this.context = context;
    }


    /**
     * 获取所选颜色
     */
    public int getSelectColor() {
        return colors[selectedColorIndex];
    }

    /**
     * 获取所选宽度
     */
    public float getSelectRadius() {
        // Returns the dp value, for example 5 when the third dot is selected.
        return radii[selectedRadiusIndex];
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        if (type == 1) {
            paint.setColor(ContextCompat.getColor(context, R.color.scrawl10));
            for (int i = 0; i < radii.length; i++) {
                // Cell i is centered at x = i*80+40, y = 40; for example, index 2 sits at x = 200.
                canvas.drawCircle(i * 80 + 40, 40, DensityUtils.dpToPx(radii[i]), paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            // The ring reuses the current color, scrawl10, in stroke style; radius 40 makes it
            // touch the cell's edges.
            canvas.drawCircle(selectedRadiusIndex * 80 + 40 , 40, 40, paint);
        } else {
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(ContextCompat.getColor(context, colors[i]));
                canvas.drawCircle(i * 80 + 40, 40, 25, paint);
            }
            paint.setColor(ContextCompat.getColor(context, R.color.scrawl10));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(selectedColorIndex * 80 + 40 , 40, 40, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is 400 for five sizes or 800 for ten colors, height 80, plus padding; because type
        // is read here, setType has to come before measuring.
        setMeasuredDimension((type == 1 ? 5 * 80 : 10 * 80) + getPaddingLeft() + getPaddingRight(),
                80 + getPaddingTop() + getPaddingBottom());
    }

    float moveX, moveY;
    float upX, upY;
    float downX, downY;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (type == 0) {
                    downX = event.getX();
                    downY = event.getY();
                    for (int i = 0; i < colors.length; i++) {
                        if (selectedColorIndex == i) {
                            // Hit test per 80-pixel cell: RectF.contains includes the left edge
                            // and excludes the right, so x = 80 lands in cell 1 and x = 250 in
                            // cell 3. Touching the already selected cell ends the search without
                            // notifying.
                            if (new RectF(selectedColorIndex * 80, 0, selectedColorIndex * 80 + 80, 80).contains(downX, downY)) {
                                return true;
                            }
                        } else {
                            if (new RectF(i * 80, 0, i * 80 + 80, 80).contains(downX, downY)) {
                                selectedColorIndex = i;
                                if (colorSelectListener != null) {
                                    colorSelectListener.onColorSelected();
                                }
                                invalidate();
                                return true;
                            }
                        }
                    }
                }
                // Returning true on down keeps the move and up events coming in either mode.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging across the row keeps reselecting colors, firing the listener once for
                // each new cell entered.
                if (type == 0) {
                    moveX = event.getX();
                    moveY = event.getY();
                    for (int i = 0; i < colors.length; i++) {
                        if (selectedColorIndex == i) {
                            if (new RectF(selectedColorIndex * 80, 0, selectedColorIndex * 80 + 80, 80).contains(moveX, moveY)) {
                                return true;
                            }
                        } else {
                            if (new RectF(i * 80, 0, i * 80 + 80, 80).contains(moveX, moveY)) {
                                selectedColorIndex = i;
                                if (colorSelectListener != null) {
                                    colorSelectListener.onColorSelected();
                                }
                                invalidate();
                                return true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Sizes change only on release, so dragging over the size dots does nothing until
                // the finger lifts.
                if (type == 1) {
                    upX = event.getX();
                    upY = event.getY();
                    for (int i = 0; i < radii.length; i++) {
                        if (selectedRadiusIndex == i) {
                            if (new RectF(selectedRadiusIndex * 80, 0, selectedRadiusIndex * 80 + 80, 80).contains(upX, upY)) {
                                return true;
                            }
                        } else {
                            if (new RectF(i * 80, 0, i * 80 + 80, 80).contains(upX, upY)) {
                                selectedRadiusIndex = i;
                                if (radiusSelectListener != null) {
                                    radiusSelectListener.onRadiusSelected();
                                }
                                invalidate();
                                return true;
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }


    /**
     * 设置颜色监听事件
     */
    public void setColorSelectLister(ColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    /**
     * 设置大小监听事件
     */
    public void setRadiusSelectLister(RadiusSelectListener radiusSelectListener) {
        this.radiusSelectListener = radiusSelectListener;
    }

    /**
     * 设置类型 绘制圈 还是 绘制颜色  0是画色  1是画圈
     */
    public void setType(int type) {
        // Only stores the mode; onDraw, onMeasure and onTouchEvent read it the next time they run.
        this.type = type;
    }


    /**
     * 宽度选择接口
     */
    public interface RadiusSelectListener {
        void onRadiusSelected();
    }

    /**
     * 颜色选择接口
     */
    public interface ColorSelectListener {
        void onColorSelected();
    }
}
