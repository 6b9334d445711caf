/*
 * After a failed upgrade download, a click starts the new version's APK download again by its URL
 * from the detail; a click with no detail loaded does nothing.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.softwarecenter.manager.AppDownloadManager;

/**
 * 下载失败后：重新下载新版本
 */
class RetryUpgradeListener implements View.OnClickListener {
	private final AppDetailActivity activity;

	RetryUpgradeListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.detail == null) {
			return;
		}
		AppDownloadManager.getInstance(activity).start(activity.detail.getApkurl());
	}
}
