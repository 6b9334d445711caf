/*
 * Saves the use-as-phone-GPS switch on every change, under the userId the activity holds at that
 * moment, including changes made by setChecked from code.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.widget.CompoundButton;

import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

/**
 * 北斗设置: 使用北斗作为手机GPS定位, saved for the activity's current user.
 */
class ExtraGpsCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final BeidouSettingActivity activity;

	ExtraGpsCheckListener(BeidouSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SpGpsUtil.saveBeidouUseAsExtarGps(activity.userId, isChecked);
	}
}
