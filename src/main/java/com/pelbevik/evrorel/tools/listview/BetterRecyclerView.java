/*
 * RecyclerView that adds its own direction check before stealing a touch drag from its children.
 * On down and extra-pointer-down it records the active pointer and its rounded position. On each
 * move before dragging starts, it intercepts only if RecyclerView itself would and the movement
 * passed touchSlop along a scrollable axis. setScrollingTouchSlop keeps touchSlop in step with the
 * slop RecyclerView uses.
 */
package com.pelbevik.evrorel.tools.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 同时支持水平和垂直方向的滚动
 */
public class BetterRecyclerView extends RecyclerView {

    private int touchSlop;
    private int activePointerId;
    private static final int INVALID_POINTER = -1;
    private int lastTouchX;
    private int lastTouchY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * touchSlop starts at the platform default scaled slop, matching RecyclerView's default until
     * setScrollingTouchSlop changes it.
     */
    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activePointerId = INVALID_POINTER;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The parent runs first on every event so RecyclerView keeps its own pointer and
        // scroll-state tracking, even when this method returns a different answer.
        boolean b = super.onInterceptTouchEvent(e);
        final int action = MotionEventCompat.getActionMasked(e);
        final int pointerIndex = MotionEventCompat.getActionIndex(e);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel; 12.6 becomes 13.
                lastTouchX = (int) (e.getX() + 0.5f);
                lastTouchY = (int) (e.getY() + 0.5f);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, pointerIndex);
                lastTouchX = (int) (MotionEventCompat.getX(e, pointerIndex) + 0.5f);
                lastTouchY = (int) (MotionEventCompat.getY(e, pointerIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                // If the tracked pointer is not in this event, the gesture is not intercepted.
                final int index = MotionEventCompat.findPointerIndex(e, activePointerId);
                if (index < 0) {
                    return false;
                }
                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                // Once RecyclerView is already dragging, the parent's decision b is returned
                // unchanged.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dy = y - lastTouchY;
                    final int dx = x - lastTouchX;
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    boolean startScroll = false;
                    // Horizontal drags qualify when they dominate, or whenever vertical scrolling
                    // is also possible. With a vertical-only layout, slop 8, dx 20 and dy 10, 10
                    // beats the slop, but it is smaller than 20 and there is no horizontal axis,
                    // so the drag is left to a child.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop && (Math.abs
                            (dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop && (Math.abs
                            (dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // Both this check and the parent's own result must agree before the touch
                    // stream is taken from the children.
                    if (startScroll && b) {
                        return true;
                    }
                    return false;
                }
                break;
        }
        return b;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;

            default:
                break;
        }
    }
}
