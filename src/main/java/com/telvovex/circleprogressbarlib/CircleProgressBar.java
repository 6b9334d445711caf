/*
 * Draws a ring-shaped progress indicator. Each onDraw fits a radius inside the padded content box,
 * then draws a full background circle. Over it goes a round-capped arc covering progress/max of
 * 360 degrees, shaded by a sweep gradient. Finally the centre and radius are handed to an optional
 * CanvasProvider. One Paint is shared by both rings, so its shader is reset between them. Every
 * setter stores its value and calls invalidate, so the change shows on the next draw.
 */
package com.telvovex.circleprogressbarlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上画 mProgress / mMax 的进度弧（起点色渐变到终点色，从 12 点方向顺时针），
 * 圆心内容交给 CanvasProvider 绘制。
 */
public class CircleProgressBar extends View {

    /** 绘制圆环中间的内容 */
    public interface CanvasProvider {
        /**
         * radius is measured to the middle of the stroke, so content that must stay inside the
         * ring has to keep within radius minus half the stroke width.
         */
        void drawCenter(float centerX, float centerY, float radius, Canvas canvas);
    }

    private int mMax = 100;
    private int mProgress = 0;
    private int mProgressStartColor = Color.parseColor("#19BA1D");
    private int mProgressEndColor = Color.parseColor("#19BA1D");
    private int mBackgroundColor = Color.parseColor("#EEEEEE");
    private CanvasProvider mCanvasProvider;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 6 dp converted to pixels, e.g. 18 px at density 3; onDraw takes half of it
        // off the radius so the stroke is not clipped.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    /** 文字的包围盒 */
    public static Rect getTextBounds(String text, Paint paint) {
        // The returned rect is relative to the text's drawing origin on the baseline, so its top
        // is normally negative.
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The centre uses the whole view size, while the radius uses the padded size; e.g. a
        // 200x100 view with no padding and an 18 px stroke gives min(200, 100) / 2 - 9 = 41.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - stroke / 2f;
        // A view too small to hold the stroke draws nothing, not even the CanvasProvider content.
        if (radius <= 0) {
            return;
        }
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // A shader would override the paint colour, so it is removed before the plain background
        // circle is drawn.
        paint.setShader(null);
        paint.setColor(mBackgroundColor);
        canvas.drawArc(arcRect, 0, 360, false, paint);

        // Progress is clamped to [0, max] and a max of zero or less draws no arc; e.g. 25 of 100
        // gives 90 degrees, and 150 of 100 gives a full 360.
        float sweep = mMax > 0 ? 360f * Math.max(0, Math.min(mProgress, mMax)) / mMax : 0;
        if (sweep > 0) {
            // The end colour is placed at sweep/360, e.g. 0.25 for a 90 degree arc, so the
            // gradient finishes exactly where the arc ends instead of stretching round the whole
            // circle.
            SweepGradient gradient = new SweepGradient(centerX, centerY,
                    new int[]{mProgressStartColor, mProgressEndColor}, new float[]{0f, sweep / 360f});
            // 渐变从 12 点方向开始
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // A SweepGradient starts at the 3 o'clock axis, so it is turned back 90 degrees about
            // the centre to line up with the arc's start angle of -90.
            matrix.setRotate(-90, centerX, centerY);
            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);
            // Round caps reach past both arc ends by half the stroke width.
            canvas.drawArc(arcRect, -90, sweep, false, paint);
            paint.setShader(null);
        }

        if (mCanvasProvider != null) {
            // The provider draws last, so its content lies on top of both rings.
            mCanvasProvider.drawCenter(centerX, centerY, radius, canvas);
        }
    }

    public int getMMax() {
        return mMax;
    }

    /**
     * Zero or a negative value makes onDraw skip the progress arc.
     */
    public void setMMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getMProgress() {
        return mProgress;
    }

    /**
     * Out-of-range values are stored as given and only clamped when drawn, so the getter can
     * return more than max.
     */
    public void setMProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setMProgressStartColor(int color) {
        mProgressStartColor = color;
        invalidate();
    }

    public void setMProgressEndColor(int color) {
        mProgressEndColor = color;
        invalidate();
    }

    public CanvasProvider getMCanvasProvider() {
        return mCanvasProvider;
    }

    public void setMCanvasProvider(CanvasProvider canvasProvider) {
        mCanvasProvider = canvasProvider;
        invalidate();
    }
}
