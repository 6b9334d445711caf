/*
 * Supplies an OnFeedbackListener whose callback does nothing, discarding the result code, message
 * and feedback id.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.listener.OnFeedbackListener;

public class OnFeedbackListenerImpl implements OnFeedbackListener {

	@Override
	public void onResponse(short serialNo, int resultCode, String resultMsg, String feedbackId) {
	}

}
