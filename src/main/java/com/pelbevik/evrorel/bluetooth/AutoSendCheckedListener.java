package com.pelbevik.evrorel.bluetooth;

import android.widget.CompoundButton;

import com.pelbevik.evrorel.tools.business.managers.PositionShareScheduler;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;

/**
 * 位置共享: 自动发送位置信息 switch. Saves it and lets the scheduler start or stop the sending.
 */
class AutoSendCheckedListener implements CompoundButton.OnCheckedChangeListener {

	AutoSendCheckedListener(LocationShareActivity activity) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		BluetoothPrefs.setAutoSendPos(isChecked);
		PositionShareScheduler.getInstance().updateBluetoothShare();
	}
}
