/*
 * Frame layout with one round white 48dp block at its start edge, which a ViewDragHelper lets the
 * user drag sideways inside the padding. Releasing the block at the far end marks the view opened
 * and tells the listener; releasing it anywhere short animates it back through computeScroll.
 * While opened, the block cannot be grabbed until closeToggle returns it.
 */
package com.pelbevik.evrorel.tools.ui.views.slidetoggleview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * 滑动解锁：把滑块从左拖到最右端即打开；松手时未到最右端则滑回起点。
 */
public class SlideToggleView extends FrameLayout {

    private final View blockView;
    private final ViewDragHelper dragHelper;
    private SlideToggleListener listener;
    private boolean opened = false;

    public SlideToggleView(Context context) {
        this(context, null);
    }

    public SlideToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 48dp in pixels; at density 3.0 the block is 144 px square with a 72 px corner radius,
        // which makes it a circle.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        GradientDrawable block = new GradientDrawable();
        block.setColor(Color.WHITE);
        block.setCornerRadius(size / 2f);
        blockView = new View(context);
        blockView.setBackground(block);
        addView(blockView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setSlideToggleListener(SlideToggleListener listener) {
        this.listener = listener;
    }

    /**
     * 滑块回到起点，可再次滑动打开
     */
    public void closeToggle() {
        opened = false;
        // offsetLeftAndRight moves by a delta, so subtracting the current left places the block
        // exactly at the left padding.
        blockView.offsetLeftAndRight(getPaddingLeft() - blockView.getLeft());
    }

    /**
     * How far the block's left edge can travel; for example, a width of 600, padding of 20 on each
     * side and a 144 px block give 416.
     */
    private int slideRange() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - blockView.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here even when the touch misses the
        // block.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle-back animation one frame at a time until the helper reports that it
        // has finished.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == blockView && !opened;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Clamps left into the range from paddingLeft to paddingLeft + slideRange; with the
            // numbers above, a drag to 700 yields 436.
            return Math.max(getPaddingLeft(), Math.min(left, getPaddingLeft() + slideRange()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return slideRange();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (listener != null) {
                // slide is left measured from the start padding and total is slideRange, so slide
                // / total runs from 0 to 1.
                listener.onBlockPositionChanged(SlideToggleView.this, left, slideRange(), left - getPaddingLeft());
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int end = getPaddingLeft() + slideRange();
            // Opening needs the block at the clamped maximum; a release even one pixel short
            // settles it back.
            if (releasedChild.getLeft() >= end) {
                opened = true;
                if (listener != null) {
                    listener.onSlideOpen(SlideToggleView.this);
                }
            } else {
                // settleCapturedViewAt only starts the animation; invalidate leads to
                // computeScroll, which drives it forward.
                dragHelper.settleCapturedViewAt(getPaddingLeft(), releasedChild.getTop());
                invalidate();
            }
        }
    }

    public interface SlideToggleListener {
        /**
         * @param left  滑块左边位置
         * @param total 可滑动的总距离
         * @param slide 已滑动的距离
         */
        void onBlockPositionChanged(SlideToggleView view, int left, int total, int slide);

        void onSlideOpen(SlideToggleView view);
    }
}
