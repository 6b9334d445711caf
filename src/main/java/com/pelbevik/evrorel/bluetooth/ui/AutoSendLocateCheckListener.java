/*
 * Saves the auto-send switch whenever it changes, under the userId the activity holds at that
 * moment; a setChecked call from code triggers the same write.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.widget.CompoundButton;

import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

/**
 * 北斗设置: 自动发送位置, saved for the activity's current user.
 */
class AutoSendLocateCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final BeidouSettingActivity activity;

	AutoSendLocateCheckListener(BeidouSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SpGpsUtil.saveBeidouAutoSendLocate(activity.userId, isChecked);
	}
}
