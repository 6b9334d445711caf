/*
 * Passes a tap on the button to the activity's applyDefaults and does nothing itself.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.view.View;

/**
 * 北斗设置: the title bar's "resume default" button.
 */
class ResumeDefaultCallback implements View.OnClickListener {

	private final BeidouSettingActivity activity;

	ResumeDefaultCallback(BeidouSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyDefaults();
	}
}
