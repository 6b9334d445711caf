/*
 * Callback telling a listener which page index is now current.
 */
package com.pelbevik.evrorel.tools.ui.widget.pagescrool;

/**
 * 滑动翻页view监听器
 */
public interface OnViewChangeListener {
	public void OnViewChange(int view);
}
