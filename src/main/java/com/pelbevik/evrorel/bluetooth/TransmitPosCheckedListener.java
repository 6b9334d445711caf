/*
 * Saves the transmit switch in BluetoothPrefs whenever it changes. Unlike the auto-send switch, it
 * tells no scheduler.
 */
package com.pelbevik.evrorel.bluetooth;

import android.widget.CompoundButton;

import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;

/**
 * 位置共享: 自动转发队友位置信息 switch.
 */
class TransmitPosCheckedListener implements CompoundButton.OnCheckedChangeListener {

	TransmitPosCheckedListener(LocationShareActivity activity) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		BluetoothPrefs.setTransmitPos(isChecked);
	}
}
