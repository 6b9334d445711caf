/*
 * Lets a listener veto a pager's touch interception and learn when dragging starts or ends.
 */
package com.pelbevik.evrorel.tools.ui.widget.pagescrool;

import android.view.MotionEvent;

/**
 * 滑动翻页view监听器
 */
public interface OnViewInterceptTouchListener {
	public boolean allowTouchEvent(MotionEvent e);
	public void onScrollingChanged(boolean isScroller);
}
