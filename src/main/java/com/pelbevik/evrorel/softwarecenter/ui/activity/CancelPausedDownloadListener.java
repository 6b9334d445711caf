/*
 * Click handler for the paused state that cancels the download of the shown app's apk URL; it does
 * nothing before the detail loads.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.softwarecenter.manager.AppDownloadManager;

/**
 * 已暂停：取消下载
 */
class CancelPausedDownloadListener implements View.OnClickListener {
	private final AppDetailActivity activity;

	CancelPausedDownloadListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.detail == null) {
			return;
		}
		AppDownloadManager.getInstance(activity).cancel(activity.detail.getApkurl());
	}
}
