/*
 * Saves the team-message report switch on every change, under the activity's current userId; a
 * setChecked call from code saves it as well.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.widget.CompoundButton;

import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

/**
 * 北斗设置: 上报车队消息, saved for the activity's current user.
 */
class ReportTeamMsgCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final BeidouSettingActivity activity;

	ReportTeamMsgCheckListener(BeidouSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SpGpsUtil.saveBeidouReportTeamMsg(activity.userId, isChecked);
	}
}
