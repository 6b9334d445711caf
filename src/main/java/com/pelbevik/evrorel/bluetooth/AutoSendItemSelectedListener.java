package com.pelbevik.evrorel.bluetooth;

import android.view.View;
import android.widget.AdapterView;

import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;

/**
 * 位置共享: saves the chosen auto-send interval in ms. The minutes follow the order of the spinner's
 * strings in LocationShareActivity.
 */
class AutoSendItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private static final int[] MINUTES = {1, 3, 5, 8, 10, 20, 30};

	AutoSendItemSelectedListener(LocationShareActivity activity) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		BluetoothPrefs.setAutoSendPosTimeGap(MINUTES[position] * 60 * 1000);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
