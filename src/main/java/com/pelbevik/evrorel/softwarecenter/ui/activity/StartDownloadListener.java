/*
 * For an app not yet installed, a click starts downloading its APK by the URL in the activity's
 * detail; the click is ignored while that detail is still null.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.softwarecenter.manager.AppDownloadManager;

/**
 * 未安装：开始下载
 */
class StartDownloadListener implements View.OnClickListener {
	private final AppDetailActivity activity;

	StartDownloadListener(AppDetailActivity activity) {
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
