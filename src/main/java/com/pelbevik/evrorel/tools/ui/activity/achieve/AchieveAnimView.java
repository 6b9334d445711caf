/*
 * Shows a bitmap snapshot through a circle that grows from a given point until it covers the whole
 * view, then calls the listener. The animator is built once, on the first size change with a
 * nonzero width and height, and runs for 400 ms. Each frame stores the new radius and invalidates,
 * and onDraw clips to that radius. Detaching the view cancels the animator.
 */
package com.pelbevik.evrorel.tools.ui.activity.achieve;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

/**
 * 勋章详情页转场动画: the snapshot of the detail page is shown in a circle that grows from the
 * tapped point until it covers the view; then the listener is told.
 */
public class AchieveAnimView extends View {

    public interface OnAnimFinishListener {
        void onFinish();
    }

    /**
     * The centre is in this view's coordinates, and the snapshot is drawn from the view's top-left
     * corner, so both use the same frame.
     */
    private final int centerX;
    private final int centerY;
    private final Bitmap snapshot;
    private final OnAnimFinishListener listener;

    private final Path clipPath = new Path();
    private float radius;
    private ValueAnimator animator;

    public AchieveAnimView(Context context, int centerX, int centerY, Bitmap snapshot, OnAnimFinishListener listener) {
        super(context);
        this.centerX = centerX;
        this.centerY = centerY;
        this.snapshot = snapshot;
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The guard keeps later size changes from restarting the circle. It also skips zero-size
        // layouts, which come before the real layout.
        if (animator != null || w == 0 || h == 0) {
            return;
        }
        // The end radius reaches the corner farthest from the centre.
        float maxRadius = (float) Math.hypot(Math.max(centerX, w - centerX), Math.max(centerY, h - centerY));
        // For example, a 1080x1920 view tapped at (200, 500) uses sides 880 and 1420, so the end
        // radius is about 1670.6.
        animator = ValueAnimator.ofFloat(0, maxRadius);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no snapshot the view draws nothing.
        if (snapshot == null) {
            return;
        }
        // The save and restore pair keeps the clip from affecting drawing after this view. The
        // path is reused and reset each frame rather than allocated anew.
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawBitmap(snapshot, 0, 0, null);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling a started ValueAnimator also fires onAnimationEnd, so onFinish still runs
            // when the view is removed mid-animation.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
