/*
 * Watches touch events for a downward pull that starts while the list is scrolled to its top. Such
 * a pull is reported once through OnRefreshListener. The refreshing flag blocks further reports
 * until onRefreshComplete clears it. Every event is still passed on to ListView, so normal
 * scrolling keeps working.
 */
package com.dradebex.hailiaosdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that asks for older rows when pulled down at its top: a pull of more than a fifth of
 * its height calls the OnRefreshListener once, until onRefreshComplete.
 */
public class PullRefreshListView extends ListView {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    /**
     * -1 means no pull is being tracked; otherwise it holds the Y at which the list was first seen
     * at its top.
     */
    private float downY = -1;

    public PullRefreshListView(Context context) {
        super(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setonRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private boolean atTop() {
        // The list counts as at its top when the first item is shown and its top edge is not
        // scrolled above the padding. An empty list also counts as at its top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull can begin mid-gesture: if the finger went down while the list was
                // scrolled, the start point is taken from the first move at which the list reaches
                // its top.
                if (downY < 0 && atTop()) {
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // With a height of 1000 px the finger must travel more than 200 px below the start
                // point.
                if (downY >= 0 && ev.getY() - downY > getHeight() / 5f && !refreshing && onRefreshListener != null) {
                    refreshing = true;
                    onRefreshListener.onRefresh();
                }
                // Cleared so that the next gesture starts untracked.
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
