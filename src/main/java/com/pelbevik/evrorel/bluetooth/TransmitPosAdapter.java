package com.pelbevik.evrorel.bluetooth;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 位置共享: adapter of the transmit interval spinner.
 */
class TransmitPosAdapter extends ArrayAdapter<String> {

	TransmitPosAdapter(LocationShareActivity activity, Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}
