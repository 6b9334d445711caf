/*
 * For an installed app with a newer version, a click starts downloading that version's APK by the
 * detail's URL; with no detail loaded, the click does nothing.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.softwarecenter.manager.AppDownloadManager;

/**
 * 已安装：开始下载新版本
 */
class StartUpgradeListener implements View.OnClickListener {
	private final AppDetailActivity activity;

	StartUpgradeListener(AppDetailActivity activity) {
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
