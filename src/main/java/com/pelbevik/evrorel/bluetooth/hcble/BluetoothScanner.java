/*
 * Runs one BLE scan at a time for the whole app through a lazily created singleton, and forwards
 * each result and each start and stop to the listener set last. startScan arms a main-looper timer
 * before it starts scanning, so a scan ends by itself after SCAN_PERIOD unless stopScan ends it
 * first. stopScan cancels that timer, so onScanStopped is reported once per scan.
 */
package com.pelbevik.evrorel.bluetooth.hcble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

/**
 * BLE 扫描: scans for the HC modules for at most SCAN_PERIOD ms and reports to one listener.
 */
@TargetApi(18)
public class BluetoothScanner {

	/** 扫描时长 */
	private static final long SCAN_PERIOD = 10000;

	private static BluetoothScanner instance;

	private final BluetoothAdapter bluetoothAdapter;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ScanListener scanListener;
	/**
	 * True from startScan until stopScan; a second startScan while it is true does nothing, and
	 * stopScan while it is false does nothing.
	 */
	private boolean scanning;

	public interface ScanListener {
		void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);

		void onScanStarted();

		void onScanStopped();
	}

	private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Results that arrive after the listener was cleared are dropped.
			if (scanListener != null) {
				scanListener.onDeviceFound(device, rssi, scanRecord);
			}
		}
	};

	private final Runnable stopRunnable = new Runnable() {
		@Override
		public void run() {
			stopScan();
		}
	};

	private BluetoothScanner() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	public static synchronized BluetoothScanner getInstance() {
		if (instance == null) {
			instance = new BluetoothScanner();
		}
		return instance;
	}

	public void setScanListener(ScanListener listener) {
		this.scanListener = listener;
	}

	public boolean isBluetoothEnabled() {
		return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
	}

	public void startScan() {
		if (scanning || bluetoothAdapter == null) {
			return;
		}
		scanning = true;
		// The timer is posted before the scan starts; e.g. a scan started at time t stops at t +
		// 10000 ms.
		handler.postDelayed(stopRunnable, SCAN_PERIOD);
		bluetoothAdapter.startLeScan(leScanCallback);
		if (scanListener != null) {
			scanListener.onScanStarted();
		}
	}

	public void stopScan() {
		if (!scanning) {
			return;
		}
		scanning = false;
		handler.removeCallbacks(stopRunnable);
		bluetoothAdapter.stopLeScan(leScanCallback);
		if (scanListener != null) {
			scanListener.onScanStopped();
		}
	}
}
