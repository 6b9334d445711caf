/*
 * Draws a map scale bar. refresh reads the map's metres per pixel, picks from DISTANCES the
 * longest round distance whose bar fits in 80dp, and stores the bar length in pixels and its
 * label. onMeasure sizes the view to the wider of bar and label, and onDraw puts the label above a
 * line along the bottom. setShowVaule makes the view visible and, for 0, schedules hideRunnable to
 * hide it again.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.pelbevik.evrorel.map.view.MapViewWithButton;

import app.util.DensityUtils;

/**
 * 地图比例尺：按地图当前每像素米数画出一段整数距离的标尺和它的长度。
 */
public class ScaleMapView extends View {
    /** 标尺可取的距离（米） */
    private static final int[] DISTANCES = {5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000,
            100000, 200000, 500000, 1000000, 2000000, 5000000};
    /**
     * Milliseconds before a show with value 0 hides the scale again.
     */
    private static final long HIDE_DELAY = 3000;

    private final MapViewWithButton mapView;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maxBarWidth = DensityUtils.dpToPxInt(80f);
    private float barWidth;
    private String label = "";
    private boolean showMark;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public ScaleMapView(Context context, MapViewWithButton mapView) {
        super(context);
        this.mapView = mapView;
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(1.5f));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(DensityUtils.dpToPx(10f));
    }

    /** 按地图当前缩放重新计算标尺 */
    public void refresh() {
        float metersPerPixel = mapView.getScalePerPixel();
        // A zero or negative scale would give an infinite or negative bar, so the previous bar and
        // label are kept.
        if (metersPerPixel <= 0) {
            return;
        }
        // The longest distance whose bar still fits in maxBarWidth.
        int distance = DISTANCES[0];
        // DISTANCES ascends, so the loop stops at the first bar that is too wide; e.g. at 2.5 m
        // per pixel with a 240px limit, 500 m is 200px and 1000 m is 400px, so 500 m wins. If even
        // 5 m is too wide, distance stays 5.
        for (int d : DISTANCES) {
            if (d / metersPerPixel > maxBarWidth) {
                break;
            }
            distance = d;
        }
        barWidth = distance / metersPerPixel;
        // Integer division drops fractions, which is exact for every listed distance from 1000 up,
        // e.g. 2000 gives 2km.
        label = distance >= 1000 ? (distance / 1000) + "km" : distance + "m";
        // The measured width depends on barWidth and label, so a layout pass is needed as well as
        // a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * 1: the scale stays shown (full-screen map); 0: it shows now and hides again after 3 seconds.
     */
    public void setShowVaule(int showValue) {
        // Drops any pending hide first, so a call with 1 cancels an earlier 0 timer, and repeated
        // 0 calls restart the 3 seconds.
        removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
        if (showValue == 0) {
            postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    /** 标尺两端是否画刻度 */
    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds the padding plus 2px slack, one of which matches the 1px left offset in onDraw; the
        // height follows the parent's spec.
        int width = (int) Math.max(barWidth, textPaint.measureText(label)) + getPaddingLeft() + getPaddingRight() + 2;
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + 1;
        // The line sits one stroke width above the bottom edge, so its thickness isn't clipped.
        float bottom = getHeight() - linePaint.getStrokeWidth();
        // Text baseline is three stroke widths above the line, the same height the end marks
        // reach.
        canvas.drawText(label, left, bottom - linePaint.getStrokeWidth() * 3, textPaint);
        canvas.drawLine(left, bottom, left + barWidth, bottom, linePaint);
        if (showMark) {
            float markTop = bottom - linePaint.getStrokeWidth() * 3;
            canvas.drawLine(left, markTop, left, bottom, linePaint);
            canvas.drawLine(left + barWidth, markTop, left + barWidth, bottom, linePaint);
        }
    }
}
