/*
 * For a paused download, a click asks the download manager to resume the transfer keyed by the
 * detail's APK URL; a null detail makes the click a no-op.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.softwarecenter.manager.AppDownloadManager;

/**
 * 已暂停：继续下载
 */
class ResumeDownloadListener implements View.OnClickListener {
	private final AppDetailActivity activity;

	ResumeDownloadListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.detail == null) {
			return;
		}
		AppDownloadManager.getInstance(activity).resume(activity.detail.getApkurl());
	}
}
