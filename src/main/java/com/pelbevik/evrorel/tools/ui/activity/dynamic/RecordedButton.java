/*
 * Draws a round record button: a gray ring around a white centre, a progress arc that starts at
 * twelve o'clock, white marks at stored split angles and, in delete mode, a red arc over the last
 * segment. Touch input has three outcomes. A press held for longPressDelay lets the
 * longPressHandler message run, which grows the ring and reports onRecordStart, and releasing
 * afterwards reports onRecordEnd and shrinks the ring through startRecording. A short tap reports
 * onClick, while dragging moves the view with the finger, after which it slides back to the spot
 * captured in onLayout and shakes. The host feeds progress through setMax and setProgress and
 * marks segments with addSplit.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义视频录制按钮
 */
public class RecordedButton extends View {

    private Paint circlePaint;//画笔
    /**
     * -1 means not yet measured; onMeasure fills size, the radii and arcRect only on the first
     * pass, so later size changes are ignored.
     */
    private int size = -1;//控件大小
    private float outerRadius;//外半径
    private float innerRadius;//内半径
    /**
     * At rest the outer circle spans this share of size; animateSize adds up to 1 - sizeRatio to
     * it, so with 0.8 the ring grows to the full view while recording.
     */
    private float sizeRatio = 0.8f;//控件原始大小内外圆半径的比例系数
    /**
     * Degrees clockwise from twelve o'clock, set by setProgress; split points are stored in the
     * same unit.
     */
    private float sweepAngle;//进度弧扫过的角度
    private float downX;//按下时的x坐标
    private float downY;//按下时的y坐标
    private float lastX;//最近的一次move的x坐标
    private float lastY;//最近的一次move的y坐标
    /**
     * Serves both as the long-press delay and as the duration of each size animation in
     * animateSize.
     */
    private int longPressDelay = 300;//长按的时间延迟
    /**
     * Set to true when a long press starts and cleared by startRecording, so a release ends a
     * recording only once per long press.
     */
    private boolean canRecord = true;//是否允许录制
    private float progress;//当前进度
    private int maxProgress;//最大进度
    private OnRecordListener listener;//手势回调
    /**
     * Angles in degrees copied from sweepAngle by addSplit; index 0 gets no mark in onDraw, but as
     * the last entry it still bounds the delete-mode arc.
     */
    private List<Float> splitPoints = new ArrayList<Float>();//分段位置
    private int progressColor;//进度的颜色
    private int bgColor;//背景颜色-灰色
    private Paint progressPaint;//画路径画笔
    private Paint splitPaint;//画分割点画笔
    private Paint deletePaint;//画当前要删除的分割段的画笔
    private int strokeWidth;//路径宽度
    private boolean deleteMode;//删除模式
    /**
     * When false, ACTION_DOWN posts no long-press message and every release takes the tap branch;
     * a recognised tap sets it to false itself, so long presses stay off until
     * setResponseLongTouch(true).
     */
    public boolean responseLongTouch = true;//是否响应长按事件
    /**
     * 控件的原始位置
     */
    private float originX = -1, originY = -1;
    /**
     * Set when the finger leaves the strokeWidth box while the long press is still pending; a
     * release with it set neither clicks nor ends recording.
     */
    private boolean moved;
    /**
     * Holds only the size animation, so animateSize can cancel a running one; the position
     * animations are local.
     */
    private ValueAnimator animator;
    private RectF arcRect;

    /**
     * 长按计时Handler
     */
    private Handler longPressHandler = new Handler() {
        // Runs when message 0 survives longPressDelay after ACTION_DOWN; with no listener it
        // changes nothing. The no-argument Handler uses the looper of the thread that builds the
        // view.
        @Override
        public void handleMessage(Message msg) {
            if (listener != null) {
                // Grows the ring from the rest scale to the full view, run going from 0 to 1 -
                // sizeRatio.
                animateSize(0, (1 - sizeRatio));
                canRecord = true;
                listener.onRecordStart();
            }
        }
    };

    public interface OnRecordListener {
        void onProgressFull();

        void onClick();

        void onRecordStart();

        void onRecordEnd();
    }

    public RecordedButton(Context context) {
        super(context);
        initPaint();
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RecordedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public float getCurrentPro() {
        return progress;
    }

    public int getSplitCount() {
        return splitPoints.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circlePaint.setColor(bgColor);
        // size / 2 is integer division, so an odd size moves the centre half a pixel up and left.
        canvas.drawCircle(size / 2, size / 2, outerRadius, circlePaint);
        circlePaint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2, size / 2, innerRadius, circlePaint);
        // On a canvas 0 degrees points to three o'clock and angles grow clockwise, so 270 starts
        // the arc at twelve o'clock.
        canvas.drawArc(arcRect, 270, sweepAngle, false, progressPaint);

        //画分割点
        for (int i = 0; i < splitPoints.size(); i++) {
            // The first split gets no mark, so a split added at 0 degrees draws nothing.
            if (i == 0) continue;
            Float point = splitPoints.get(i);
            // Each split is a 1-degree white arc drawn over the progress ring, which shows as a
            // gap between segments.
            canvas.drawArc(arcRect, 270 + point, 1, false, splitPaint);
        }

        //画删除模式下要删除的分割段
        if (deleteMode && splitPoints.size() > 0) {
            float startPos = splitPoints.get(splitPoints.size() - 1);
            // Red arc from the last split to the current progress; a split at 90 with sweepAngle
            // 150 draws 60 degrees starting at 360.
            canvas.drawArc(arcRect, 270 + startPos, sweepAngle - startPos, false, deletePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The origin is taken from the first layout only; drags and returnToOrigin move the view
        // with setX and setY, and later layouts do not replace it here.
        if (originX == -1) {
            originX = getX();
            originY = getY();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (size == -1) {
            size = getMeasuredWidth();
            outerRadius = (size * sizeRatio) / 2;
            innerRadius = (size * sizeRatio) / 2 - strokeWidth;
            // A half-stroke inset keeps the stroked arc inside the view; strokeWidth / 2 is
            // integer division.
            arcRect.left = strokeWidth / 2;
            arcRect.top = strokeWidth / 2;
            arcRect.right = size - strokeWidth / 2;
            arcRect.bottom = size - strokeWidth / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Message 0 is the long-press timer; whether it is still pending later tells if
                // the finger lifted before the delay ran out.
                if (responseLongTouch)
                    longPressHandler.sendEmptyMessageDelayed(0, longPressDelay);
                // Raw screen coordinates are used because the view moves under the finger, and
                // view-relative coordinates would shift with it.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float cx = event.getRawX();
                float cy = event.getRawY();
                if (moved)//是拖动按钮，不是点击按钮
                    ;
                else if (responseLongTouch && !longPressHandler.hasMessages(0)) {//长按已触发
                    // canRecord keeps the end from being reported twice; it only becomes true
                    // again with the next long press.
                    if (canRecord) {
                        if (listener != null)
                            listener.onRecordEnd();
                        startRecording();
                    }
                } else {//未触发长按
                    // Cancels the timer so a quick release never starts recording.
                    longPressHandler.removeMessages(0);
                    // A tap must stay within strokeWidth pixels of the down point on both axes;
                    // with a 12 px stroke a 5 px wobble still counts as a click.
                    if ((Math.abs(cx - downX) < strokeWidth && Math.abs(cy - downY) < strokeWidth) && listener != null) {//点击事件
                        responseLongTouch = false;
                        listener.onClick();
                    }
                }
                moved = false;
                // Any displacement, even during a long press, sends the view back to its origin.
                if (cx != downX || cy != downY)
                    returnToOrigin();
                break;
            case MotionEvent.ACTION_MOVE:
                cx = event.getRawX();
                cy = event.getRawY();
                // Leaving the strokeWidth box cancels a pending long press and marks the gesture
                // as a drag; once recording has started, moving does not set moved.
                if ((Math.abs(cx - downX) > strokeWidth || Math.abs(cy - downY) > strokeWidth)) {
                    if (longPressHandler.hasMessages(0)) {
                        moved = true;
                        longPressHandler.removeMessages(0);
                    }
                }
                // The view follows each move by the delta since the previous event, whatever the
                // gesture state.
                float disX = cx - lastX;
                float disY = cy - lastY;
                setX(getX() + disX);
                setY(getY() + disY);
                lastX = cx;
                lastY = cy;
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }

    public void setDeleteMode(boolean pDelMode) {
        this.deleteMode = pDelMode;
        invalidate();
    }

    public void setMax(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setOnGestureListener(OnRecordListener pListener) {
        this.listener = pListener;
    }

    private void initPaint() {
        strokeWidth = (int) getResources().getDimension(R.dimen.dp_6);//单位为px
        bgColor = getResources().getColor(R.color.video_gray);
        progressColor = getResources().getColor(R.color.blue);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Style.STROKE);

        splitPaint = new Paint();
        splitPaint.setAntiAlias(true);
        splitPaint.setColor(Color.WHITE);
        splitPaint.setStrokeWidth(strokeWidth);
        splitPaint.setStyle(Style.STROKE);

        deletePaint = new Paint();
        deletePaint.setAntiAlias(true);
        deletePaint.setColor(Color.RED);
        deletePaint.setStrokeWidth(strokeWidth);
        deletePaint.setStyle(Style.STROKE);

        arcRect = new RectF();
    }

    private void returnToOrigin() {
        final float dx = originX - getX();
        final float dy = originY - getY();
        final float startX = getX();
        final float startY = getY();
        // A 50 ms linear slide from where the drag left the view back to the origin.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(50);
        animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float run = (float) animation.getAnimatedValue();
                setX(startX + dx * run);
                setY(startY + dy * run);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Shakes along the axis with the larger offset, starting from a fifth of it.
                if (Math.abs(dx) > Math.abs(dy))
                    animateBack(dx / 5, true);
                else
                    animateBack(dy / 5, false);
            }
        });
        animator.start();
    }

    public boolean isDeleteMode() {
        return this.deleteMode;
    }

    /**
     * 删除最后一段分割
     */
    public void deleteLastSplit() {
        // Acts only in delete mode, so setDeleteMode(true) must come first; deleting also leaves
        // delete mode.
        if (deleteMode && splitPoints.size() > 0) {
            splitPoints.remove(splitPoints.size() - 1);
            deleteMode = false;
            invalidate();
        }
    }

    /**
     * 清空分割点
     */
    public void clearSplits() {
        if (splitPoints.size() > 0) {
            splitPoints.clear();
            invalidate();
        }
    }

    /**
     * 外界调用该方法，添加分割点
     */
    public void addSplit() {
        // Stores the current angle, not the progress value.
        splitPoints.add(sweepAngle);
        invalidate();
    }

    /**
     * 开始录制
     */
    public void startRecording() {
        // Only the first call after a long press shrinks the ring; later calls do nothing until
        // the next long press.
        if (canRecord) {
            canRecord = false;
            //恢复原始大小
            animateSize(1 - sizeRatio, 0);
        }
    }

    /**
     * Flips on every animateBack frame, so successive frames land on opposite sides of the origin.
     */
    boolean toggle;

    private void animateBack(float distance, final boolean horizontal) {
        // The offset decays from distance to 0 over 100 ms; the final value 0 puts the view back
        // on the origin whatever the sign.
        ValueAnimator animator = ValueAnimator.ofFloat(distance, 0).setDuration(100);
        animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float run = (float) animation.getAnimatedValue();
                if (toggle) {
                    run = -run;
                }
                if (horizontal) {
                    setX(originX + run);
                } else {
                    setY(originY + run);
                }
                toggle = !toggle;
            }
        });
        animator.start();
    }

    private void animateSize(float startSize, float endSize) {
        // A new size animation replaces one that is still running.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // After cancel the animator is no longer running, so this branch builds a fresh animator
        // on every call.
        if (animator == null || !animator.isRunning()) {
            animator = ValueAnimator.ofFloat(startSize, endSize).setDuration(longPressDelay);
            animator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float run = (float) animation.getAnimatedValue();
                    // run is the extra scale over sizeRatio: the outer diameter grows by run and
                    // the inner one shrinks by it.
                    outerRadius = (size * (sizeRatio + run)) / 2;
                    innerRadius = (size * (sizeRatio - run)) / 2 - strokeWidth;

                    // diff is the margin share around the outer circle, and the rect puts the
                    // arc's stroke on the ring between the radii; size 200, stroke 12, run 0 give
                    // outer 80, inner 68 and a rect from 26 to 174, so arc radius 74 covers 68 to
                    // 80.
                    float diff = 1 - sizeRatio - run;
                    arcRect.left = size * diff / 2 + strokeWidth / 2;
                    arcRect.top = size * diff / 2 + strokeWidth / 2;
                    arcRect.right = size * (1 - diff / 2) - strokeWidth / 2;
                    arcRect.bottom = size * (1 - diff / 2) - strokeWidth / 2;
                    invalidate();
                }
            });
            animator.start();
        }
    }

    /**
     * 外界调用该方法，更新进度信息
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // progress and maxProgress share a unit; max 10000 with progress 2500 gives run 0.25 and a
        // 90-degree arc. With maxProgress still 0, the float division gives infinity or NaN.
        float run = progress / maxProgress;
        sweepAngle = 360 * run;
        invalidate();
        // Fires on every call at or past the maximum, not only the first.
        if (run >= 1 && listener != null)
            listener.onProgressFull();
    }

    public void setResponseLongTouch(boolean responseLongTouch) {
        this.responseLongTouch = responseLongTouch;
    }
}
