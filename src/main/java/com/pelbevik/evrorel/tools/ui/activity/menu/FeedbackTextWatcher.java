/*
 * Watches the feedback editor and, after every edit, looks up the send button by id in the
 * activity to set its enabled state. The two earlier callbacks do nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.menu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelbevik.evrorel.tools.R;

/**
 * The send button is enabled only while the editor holds non-blank text.
 */
class FeedbackTextWatcher implements TextWatcher {

	private final ConversationActivity activity;

	FeedbackTextWatcher(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming comes first, so text of only spaces, such as three spaces, leaves the button
		// disabled.
		activity.findViewById(R.id.btnSend).setEnabled(!TextUtils.isEmpty(s.toString().trim()));
	}
}
