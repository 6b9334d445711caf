/*
 * Draws a faint full ring with a 90-degree arc over it, both fitted to the view's smaller side. It
 * animates by moving the arc's start angle on every draw and then asking for the next animation
 * frame. With no timer behind it, the spin goes on only while isShown() is true; once it is false,
 * no further frame is requested.
 */
package com.pelbevik.evrorel.tools.ui.widget.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈：显示时一段圆弧不停地转，隐藏或离开窗口后停下。
 */
public class LoadingView extends View {

    private static final int ARC_COLOR = 0xFF13C60E;
    private static final int TRACK_COLOR = 0x3313C60E;
    /** 每帧转过的角度 */
    private static final int DEGREES_PER_FRAME = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Degrees where the arc begins; only onDraw advances it, so the position carries over between
     * frames.
     */
    private int startAngle = 0;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // One twelfth of the size, but at least 2 px: a 48 px square gets a 4 px stroke.
        float stroke = Math.max(2f, size / 12f);
        paint.setStrokeWidth(stroke);
        // Bounds are centred and inset by one stroke width; e.g. a 48x60 view with stroke 4 gives
        // bounds from 4,10 to 44,50.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        arcBounds.set(left, top, left + size - stroke * 2, top + size - stroke * 2);
        paint.setColor(TRACK_COLOR);
        canvas.drawOval(arcBounds, paint);
        paint.setColor(ARC_COLOR);
        canvas.drawArc(arcBounds, startAngle, 90, false, paint);
        if (isShown()) {
            // Moves 12 degrees per frame and stays within 0..359, so a full turn takes 30 frames.
            startAngle = (startAngle + DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }
}
