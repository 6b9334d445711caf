/*
 * While a download is running, a click pauses it through the download manager, keyed by the
 * detail's APK URL; clicks before the detail loads are ignored.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.softwarecenter.manager.AppDownloadManager;

/**
 * 下载中：暂停
 */
class PauseDownloadListener implements View.OnClickListener {
	private final AppDetailActivity activity;

	PauseDownloadListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.detail == null) {
			return;
		}
		AppDownloadManager.getInstance(activity).pause(activity.detail.getApkurl());
	}
}
