package com.pelbevik.evrorel.tools.ui.activity.menu;

import android.view.MotionEvent;

import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;

/**
 * When the keyboard opens, the list is scrolled to the newest reply so it stays visible.
 */
class ConversationResizeListener implements ResizeLayout.OnResizeListener {

	private final ConversationActivity activity;

	ConversationResizeListener(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResizeChanged(boolean isShowKeyboard, MotionEvent event) {
		if (isShowKeyboard) {
			activity.scrollToBottom();
		}
	}
}
