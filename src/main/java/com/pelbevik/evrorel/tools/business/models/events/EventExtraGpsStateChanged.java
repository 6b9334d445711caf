/*
 * Describes external GPS state: connection state, positioning state, device name and address, and
 * raw location text. Equality and hashing use only the first four fields, so two events that
 * differ only in locateData compare equal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.config.State;

/**
 *
 * 外置GPS状态改变
 *
 */
public class EventExtraGpsStateChanged {

    @State.Bluetooth
	public int extraGpsConnectState;

	/**
	 * 定位状态
	 */
	@State.Gps
	public int extraGpsPostionState;

	/**
	 * 设备名称
	 */
	public String deviceName = "";

	/**
	 * 设备地址
	 */
	public String deviceAddress = "";
	
	/**
	 * 未解析的定位内容
	 */
	public String locateData = "";

	/**
	 * Sets only the connection state; extraGpsPostionState stays zero and the strings keep their
	 * defaults.
	 */
	public EventExtraGpsStateChanged(int state){
		extraGpsConnectState = state;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		EventExtraGpsStateChanged that = (EventExtraGpsStateChanged) o;

		// The strings are compared by reference first, then with equals.
		return extraGpsConnectState == that.extraGpsConnectState &&
				extraGpsPostionState == that.extraGpsPostionState &&
				(deviceName == that.deviceName || deviceName.equals(that.deviceName)) &&
				(deviceAddress == that.deviceAddress || deviceAddress.equals(that.deviceAddress));
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier scheme; for example, connection 1 and position 2 give
		// 31*1+2 = 33 before the name and address are mixed in.
		int result = extraGpsConnectState;
		result = 31 * result + extraGpsPostionState;
		result = 31 * result + deviceName.hashCode();
		result = 31 * result + deviceAddress.hashCode();
		return result;
	}
}
