package com.pelbevik.evrorel.tools.ui.activity.menu;

import android.text.TextUtils;
import android.view.View;

import com.pelbevik.evrorel.tools.utils.FeedbackManager;

/**
 * Adds the typed text to the conversation, clears the editor and submits it. Blank text is ignored.
 */
class SendFeedbackClickListener implements View.OnClickListener {

	private final ConversationActivity activity;

	SendFeedbackClickListener(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentEditor.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			return;
		}
		FeedbackManager.getInstance().addUserReply(content);
		activity.contentEditor.setText("");
		activity.adapter.notifyDataSetChanged();
		activity.scrollToBottom();
		FeedbackManager.getInstance().sync();
	}
}
