/*
 * A vertical bar that turns up-and-down drags into a value between 0 and 1, drawn as a white fill
 * rising from the bottom over a translucent track. The value is owned by the ProgressListener. A
 * touch-down reads the starting value from it, each move writes the new value back through
 * progressChanged, and showProgress/hideProgress bracket the gesture. An optional icon given to
 * setProgressImageView is marked selected for the length of the drag. Without a listener the bar
 * ignores touches.
 */
package com.pelbevik.evrorel.tools.ui.views.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 竖直进度条（亮度、音量）：在控件上上下滑动调整进度，上滑增加，滑过整个控件高度为 0 到 1。
 */
public class TouchVerticalProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ProgressListener listener;
    private ImageView progressImageView;
    private float progress;
    private float downY;
    private float downProgress;

    public TouchVerticalProgressBar(Context context) {
        this(context, null);
    }

    public TouchVerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x66FFFFFF);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 进度条旁的图标，拖动期间处于选中状态
     */
    public void setProgressImageView(ImageView imageView) {
        this.progressImageView = imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the whole gesture. With no listener there is nothing to read or
        // update, and a zero height would divide by zero in the move step.
        if (listener == null || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // The drag is relative to the listener's current value, not to the bar's last
                // drawn value, so a change made elsewhere is picked up on each new touch.
                downProgress = listener.getProgress();
                progress = downProgress;
                setIconSelected(true);
                listener.showProgress();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Upward travel is positive. For example, height 200, start 0.5, and the finger
                // rises 50 px: 0.5 + 50/200 = 0.75. The result is clamped to 0..1.
                progress = Math.max(0f, Math.min(1f, downProgress + (downY - event.getY()) / getHeight()));
                listener.progressChanged(progress);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Neither case redraws, so the last progress stays painted after the finger lifts.
                setIconSelected(false);
                listener.hideProgress();
                return true;
            default:
                return true;
        }
    }

    private void setIconSelected(boolean selected) {
        if (progressImageView != null) {
            progressImageView.setSelected(selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, trackPaint);
        // The fill runs from the bottom up. With progress 0.75 and h = 200, it covers y from 50 to
        // 200.
        canvas.drawRect(0, h * (1 - progress), w, h, progressPaint);
    }

    public interface ProgressListener {
        /** 当前进度，0 到 1 */
        float getProgress();

        void progressChanged(float curProgress);

        void showProgress();

        void hideProgress();
    }
}
