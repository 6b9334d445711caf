/*
 * Draws a rounded-rectangle outline with a coloured stroke that covers less of the outline as
 * progress rises from 0 to 100. onSizeChanged builds the outline path, and start runs a linear
 * ValueAnimator from 0 to 100 over countdownTime seconds. onDraw turns the current progress into
 * the part of the outline still left. setCountdownTime must be called before start, because start
 * reads the duration when it runs.
 */
package cn.zalretro.adsuyi.biz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.zalretro.adsuyi.R;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

public class RingCountDownView extends View {

    private Paint bgPaint, progressPaint;
    private RectF bounds;
    /**
     * Package-visible and never set in this class; onDraw treats it as a percentage from 0 to 100
     * and draws no progress stroke at 0 or below.
     */
    float progress;
    private ValueAnimator animator;
    private Path roundRectPath = new Path();
    private Path progressPath = new Path();
    private int bgColor;
    private int progressColor;
    private float strokeWidth;
    /**
     * In seconds; it stays 0 until setCountdownTime is called, which gives start a zero-length
     * animation.
     */
    private int countdownTime;
    private float cornerRadius;

    public RingCountDownView(Context context) {
        this(context, null);
    }

    public RingCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaints();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Each attribute has a default: the primary and secondary colours, a 3 dp stroke and 8 dp
        // corners. initPaints must run after this because it copies these values into the paints.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.adsuyi_ring_countdown_view);
        progressColor = ta.getColor(R.styleable.adsuyi_ring_countdown_view_adsuyi_color, context.getResources().getColor(R.color.adsuyi_colorPrimary));
        bgColor = ta.getColor(R.styleable.adsuyi_ring_countdown_view_adsuyi_bg_color, context.getResources().getColor(R.color.adsuyi_colorSecondary));
        strokeWidth = ta.getDimension(R.styleable.adsuyi_ring_countdown_view_adsuyi_width, ADSuyiDisplayUtil.dp2px(3));
        cornerRadius = ta.getDimension(R.styleable.adsuyi_ring_countdown_view_adsuyi_corner_radius, ADSuyiDisplayUtil.dp2px(8));
        ta.recycle();
    }

    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The background both fills the rounded rectangle and strokes its edge, so it spans the
        // whole area under the progress stroke.
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(bgColor);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        setWillNotDraw(false);
    }

    public void start() {
        // A second start while the animator runs is ignored; once it ends or is stopped, start
        // builds a new animator.
        if (animator != null && animator.isRunning()) {
            return;
        }
        setClickable(false);
        animator = ValueAnimator.ofFloat(0f, 100f);
        // Seconds to milliseconds; for example, 5 gives 5000 ms.
        animator.setDuration(countdownTime * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new CountdownUpdateListener(this));
        animator.addListener(new CountdownAnimatorListener(this));
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(roundRectPath, bgPaint);
        if (progress > 0) {
            // draw the remaining part of the outline, from the elapsed offset to the end
            PathMeasure pathMeasure = new PathMeasure(roundRectPath, false);
            // Here start holds the total outline length and end the elapsed offset. For example,
            // length 400 and progress 25 give end 100, so the segment from 100 to 400 is drawn; at
            // progress 100 the segment is empty.
            float start = pathMeasure.getLength();
            float end = start * (progress / 100f);
            progressPath.reset();
            pathMeasure.getSegment(end, start, progressPath, true);
            canvas.drawPath(progressPath, progressPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float mHalfStrokeWidth = strokeWidth / 2f;
        // Inset by half the stroke so the stroke stays inside the view; for example, a 6 px stroke
        // on a 100 px wide view gives a rectangle from 3 to 97.
        bounds = new RectF(mHalfStrokeWidth, mHalfStrokeWidth, w - mHalfStrokeWidth, h - mHalfStrokeWidth);
        roundRectPath.reset();
        roundRectPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }
}
