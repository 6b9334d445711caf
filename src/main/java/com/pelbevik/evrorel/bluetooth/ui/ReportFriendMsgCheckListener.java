/*
 * Saves the friend-message report switch on every change, under the userId the activity holds
 * then; a setChecked call from code writes too.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.widget.CompoundButton;

import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

/**
 * 北斗设置: 上报好友消息, saved for the activity's current user.
 */
class ReportFriendMsgCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final BeidouSettingActivity activity;

	ReportFriendMsgCheckListener(BeidouSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SpGpsUtil.saveBeidouReportFriendMsg(activity.userId, isChecked);
	}
}
