/*
 * Closes the device list on a tap: the device at the tapped position goes back as the activity's
 * OK result, and a running scan is stopped first.
 */
package com.pelbevik.evrorel.bluetooth.hcble;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击连接: returns the chosen device to the caller (extra BluetoothDevice.EXTRA_DEVICE).
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final HC_DeviceActivity activity;

	ItemClickListener(HC_DeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BluetoothDevice device = activity.adapter.getDevice(position);
		// Checks the activity's own scanning flag, so stopScan is called only while a scan is
		// reported.
		if (activity.scanning) {
			activity.stopScan();
		}
		Intent intent = new Intent();
		intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
