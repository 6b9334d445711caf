/*
 * Dialog button handler that only dismisses the dialog. The activity passed in is not kept.
 */
package com.pelbevik.evrorel.bluetooth;

import android.content.DialogInterface;

/**
 * 位置共享: cancelling leaves the device unconnected.
 */
class DisconnectClickListener implements DialogInterface.OnClickListener {

	DisconnectClickListener(LocationShareActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
