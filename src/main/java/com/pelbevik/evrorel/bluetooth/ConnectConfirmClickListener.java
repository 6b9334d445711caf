package com.pelbevik.evrorel.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 位置共享: confirming asks the system to turn Bluetooth on; the result comes back under code 7.
 */
class ConnectConfirmClickListener implements DialogInterface.OnClickListener {

	private final LocationShareActivity activity;

	ConnectConfirmClickListener(LocationShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 7);
	}
}
