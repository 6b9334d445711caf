package com.pelbevik.evrorel.tools.ui.activity.menu;

import android.view.ViewTreeObserver;

/**
 * Keeps the newest reply in view whenever the list is laid out again.
 */
class ConversationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final ConversationActivity activity;

	ConversationLayoutListener(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.scrollToBottom();
	}
}
