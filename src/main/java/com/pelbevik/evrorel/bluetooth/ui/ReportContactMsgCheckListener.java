/*
 * Saves the contact-message report switch on every change, under the activity's current userId; a
 * setChecked call from code triggers the same write.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.widget.CompoundButton;

import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

/**
 * 北斗设置: 上报北斗联系人消息, saved for the activity's current user.
 */
class ReportContactMsgCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final BeidouSettingActivity activity;

	ReportContactMsgCheckListener(BeidouSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SpGpsUtil.saveBeidouReportBeidouContactMsg(activity.userId, isChecked);
	}
}
