package com.pelbevik.evrorel.bluetooth;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * 位置共享: 修改蓝牙名称. The new name is kept for the connected device's address and shown in
 * place of its own name.
 */
class BluetoothNameInputListener implements InputDialog.InputCallback {

	BluetoothNameInputListener(LocationShareActivity activity) {
	}

	@Override
	public void onInputConfirmed(String input) {
		String address = BluetoothConnector.getInstance().getAddress();
		if (TextUtils.isEmpty(input) || address == null) {
			return;
		}
		BluetoothPrefs.setBtName(address, input);
		ToastUtils.showToast("蓝牙名称已修改为" + input, false);
	}

	@Override
	public void cancel() {
	}
}
