package com.pelbevik.evrorel.bluetooth;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 位置共享: adapter of the auto-send interval spinner.
 */
class AutoSendAdapter extends ArrayAdapter<String> {

	AutoSendAdapter(LocationShareActivity activity, Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}
