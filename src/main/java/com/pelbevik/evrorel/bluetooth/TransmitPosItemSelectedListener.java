package com.pelbevik.evrorel.bluetooth;

import android.view.View;
import android.widget.AdapterView;

import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;

/**
 * 位置共享: saves the chosen transmit interval in ms. The minutes follow the order of the spinner's
 * strings in LocationShareActivity.
 */
class TransmitPosItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private static final int[] MINUTES = {1, 5, 10, 20, 30};

	TransmitPosItemSelectedListener(LocationShareActivity activity) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		BluetoothPrefs.setTransmitPosTimeGap(MINUTES[position] * 60 * 1000);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
