package com.pelbevik.evrorel.bluetooth.hcble;

import android.bluetooth.BluetoothDevice;

/**
 * Adds a found device to the list of HC_DeviceActivity, on the UI thread.
 */
class DeviceFoundRunnable implements Runnable {

	private final HC_DeviceActivity activity;
	private final BluetoothDevice device;
	private final int rssi;

	DeviceFoundRunnable(HC_DeviceActivity activity, BluetoothDevice device, int rssi) {
		this.activity = activity;
		this.device = device;
		this.rssi = rssi;
	}

	@Override
	public void run() {
		activity.adapter.addDevice(device, rssi);
		activity.adapter.notifyDataSetChanged();
	}
}
