package com.pelbevik.evrorel.bluetooth.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 北斗设置: adapter of the auto-send interval spinner.
 */
class IntervalSpinnerAdapter extends ArrayAdapter<String> {

	IntervalSpinnerAdapter(BeidouSettingActivity activity, Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}
