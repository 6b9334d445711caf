/*
 * Handles the server's reply to a removal. The loading indicator is dismissed in every case. Error
 * code 0 queues RemoveCommandRunnable on the UI thread, and any other code shows a failure toast.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.android.listener.OnResultTListener;

import app.toast.ToastManager;

class DeleteResultListener implements OnResultTListener {

	final ConfirmDeleteListener confirmListener;

	DeleteResultListener(ConfirmDeleteListener confirmDeleteListener) {
		this.confirmListener = confirmDeleteListener;
	}

	@Override
	public void onResponse(short sessionId, int errorCode, String errorDesc, Object obj) {
		confirmListener.clickListener.holder.activity.dismissLoading();
		if (errorCode == 0) {

			confirmListener.clickListener.holder.activity.runOnUiThread(new RemoveCommandRunnable(this));
		} else {
			ToastManager.showText("删除失败！", false);
		}
	}
}
