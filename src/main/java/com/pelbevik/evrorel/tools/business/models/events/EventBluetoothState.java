/*
 * Carries one int Bluetooth state code, set by the constructor and publicly writable.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 蓝牙状态改变事件
 */
public class EventBluetoothState {
	public int bluetoothState;

	public EventBluetoothState(int bluetoothState) {
		this.bluetoothState = bluetoothState;
	}
}
