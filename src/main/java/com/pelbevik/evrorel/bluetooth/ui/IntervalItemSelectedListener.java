package com.pelbevik.evrorel.bluetooth.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

/**
 * 北斗设置: saves the chosen auto-send interval. Positions 0, 1, 2 are 10, 30 and 60, the order
 * of the spinner's titles and of BeidouSettingActivity.loadSettings.
 */
class IntervalItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private static final int[] INTERVALS = {10, 30, 60};

	private final BeidouSettingActivity activity;

	IntervalItemSelectedListener(BeidouSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		SpGpsUtil.saveBeidouAutoSendLocateInterval(activity.userId, INTERVALS[position]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
