/*
 * A horizontal slider that picks an alpha value between minAlpha and maxAlpha. It draws a frame, a
 * gradient of one fixed RGB colour from minimum to maximum alpha, and a rounded thumb at the
 * current value. Touches map the x position to an alpha value. That value goes through
 * updateAlpha, which clamps it, stores it, schedules a redraw and notifies the listener.
 * setCurAlpha takes the same path with isMove false. setRange only replaces the bounds: it does
 * not re-clamp curAlpha or redraw.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackdisplay;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 颜色透明度选择器
 */
public class ColorAlphaPickerView extends View {
    private RectF thumbRect;
    private Paint gradientPaint;
    private Paint borderPaint, framePaint;
    private Rect bounds;
    private int inset = (int) DensityUtils.dpToPx(3.0f);
    private int minAlpha = 51;//最小透明度
    private int maxAlpha = 255;//最大透明度
    /**
     * Starts at maxAlpha, so the thumb first appears at the right end of the bar.
     */
    private int curAlpha = maxAlpha;//透明度当前值
    private AlphaChangeListener alphaChangeListener;

    public int getCurAlpha() {
        return curAlpha;
    }

    public ColorAlphaPickerView(Context context) {
        super(context);
        init();
    }


    public ColorAlphaPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        bounds = new Rect();
        thumbRect = new RectF();
        borderPaint = new Paint();
        borderPaint.setColor(0xffbdbdbd);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(2.0f));
        borderPaint.setAntiAlias(true);
        framePaint = new Paint();
        framePaint.setColor(0xff6e6e6e);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(DensityUtils.dpToPx(1.0f));
        framePaint.setAntiAlias(true);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        bounds.set(0 + inset, inset, w - inset, h - inset);
        canvas.drawRect(bounds, framePaint);
        int sc = Color.argb(minAlpha, 0x17, 0xFB, 0xFE);
        int ec = Color.argb(maxAlpha, 0x17, 0xFB, 0xFE);
        LinearGradient shader = new LinearGradient(0, 0, bounds.width(), 0f, new int[]{sc, ec}, null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);
        canvas.drawRect(bounds, gradientPaint);
        // Maps curAlpha linearly onto the bar's width using integer division. For example, with
        // the range 51..255 and a bar 204 px wide, curAlpha 153 gives thumbX = inset + 102*204/204
        // = inset + 102.
        int thumbX = inset + (curAlpha - minAlpha) * bounds.width() / (maxAlpha - minAlpha);
        int stroke = (int) borderPaint.getStrokeWidth();
        // The thumb is twice the stroke width wide, centred on thumbX, and reaches half a stroke
        // beyond the bar's top and bottom.
        thumbRect.set(thumbX - stroke, bounds.top - stroke / 2, thumbX + stroke, bounds.bottom + stroke / 2);
        canvas.drawRoundRect(thumbRect, 2f, 2f, borderPaint);
    }

    public void setAlphaChangeListener(AlphaChangeListener alphaChangeListener) {
        this.alphaChangeListener = alphaChangeListener;
    }

    public void setCurAlpha(int curAlpha) {
        updateAlpha(curAlpha, false);
    }

    /**
     * An inverted range is ignored. Equal bounds are accepted.
     */
    public void setRange(int minAlpha, int maxAlpha) {
        if (maxAlpha < minAlpha) {
            return;
        }
        this.minAlpha = minAlpha;
        this.maxAlpha = maxAlpha;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            // Clamps x to the bar so the computed alpha cannot fall outside the range.
            if (x < inset) {
                x = inset;
            } else if (x > getWidth() - inset) {
                x = getWidth() - inset;
            }
            // Inverse of the thumb mapping. For example, with width 210 and inset 3 the track is
            // 204 px, so x = 105 gives 51 + 102*204/204 = 153.
            int alpha = minAlpha + (x - inset) * (maxAlpha - minAlpha) / (getWidth() - inset * 2);
            // Only MOVE is flagged as dragging. DOWN and UP report isMove false, so the value at
            // release always arrives as a final change.
            updateAlpha(alpha, event.getAction() == MotionEvent.ACTION_MOVE);
        }
        // Consumes every event so the view keeps receiving the MOVE and UP events of the gesture.
        return true;
    }


    /**
     * 更新透明度
     *
     * @param alpha 最新透明度
     * @param isMove 是否正在拖动
     */
    public void updateAlpha(int alpha, boolean isMove) {
        if (alpha < minAlpha) {
            alpha = minAlpha;
        }
        if (alpha > maxAlpha) {
            alpha = maxAlpha;
        }
        this.curAlpha = alpha;
        // postInvalidate lets this run from threads other than the UI thread as well.
        postInvalidate();
        if (alphaChangeListener != null) {
            // The listener is notified even when the clamped value equals the previous one.
            alphaChangeListener.onAlphaChanged(alpha, isMove);
        }
    }

    public interface AlphaChangeListener {
        void onAlphaChanged(int alpha, boolean isMove);
    }
}
