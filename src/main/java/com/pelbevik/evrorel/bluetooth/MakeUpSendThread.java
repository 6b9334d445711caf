/*
 * Builds one packet of the track points from time up to now and sends it on this thread, then
 * shows on the UI thread how many were sent.
 */
package com.pelbevik.evrorel.bluetooth;

import com.pelbevik.evrorel.bluetooth.entity.BleSendDataBean;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

/**
 * 位置共享: 补发轨迹点. Sends the track points recorded since the chosen time to the device.
 */
class MakeUpSendThread extends Thread {

	private final LocationShareActivity activity;
	private final long time;

	MakeUpSendThread(LocationShareActivity activity, long time) {
		this.activity = activity;
		this.time = time;
	}

	@Override
	public void run() {
		final BleSendDataBean bean = BluetoothPacketBuilder.buildTrackPacket(time, System.currentTimeMillis());
		// No packet, or a packet without data, ends the thread with no send and no toast.
		if (bean == null || bean.getData() == null || bean.getData().length == 0) {
			return;
		}
		BluetoothConnector.getInstance().sendData(bean.getData());
		// The toast touches the UI, so it is posted through runOnUiThread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showToast("已补发" + bean.getSequence() + "个轨迹点", false);
			}
		});
	}
}
