/*
 * Refreshes the detail page's buttons on every download callback and ignores the URL, path and
 * progress arguments. It does not filter by URL, so broadcasts for any download trigger a refresh.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import com.pelbevik.evrorel.softwarecenter.utils.DownloadListener;

import java.lang.ref.WeakReference;

/**
 * 下载状态变化时刷新详情页的按钮和进度
 */
class DetailDownloadListener implements DownloadListener {
	private final WeakReference<AppDetailActivity> activityRef;

	DetailDownloadListener(AppDetailActivity activity) {
		this.activityRef = new WeakReference<AppDetailActivity>(activity);
	}

	private void refresh() {
		AppDetailActivity activity = activityRef.get();
		// Skips the refresh once the activity has been collected or is finishing.
		if (activity != null && !activity.isFinishing()) {
			activity.updateButtons();
		}
	}

	@Override
	public void onFail(String path) {
		refresh();
	}

	@Override
	public void onSuccess(String url, String path) {
		refresh();
	}

	@Override
	public void onLoading(String url, String path, int loaded, int total) {
		refresh();
	}

	@Override
	public void onStopped(String url, String path) {
		refresh();
	}
}
