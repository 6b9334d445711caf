/*
 * After a failed download, this button opens the installed app by the detail's package instead of
 * retrying; it does nothing while the activity's detail is null.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.softwarecenter.manager.InstalledApps;

/**
 * 下载失败后：打开已安装的应用
 */
class OpenOnRetryListener implements View.OnClickListener {
	private final AppDetailActivity activity;

	OpenOnRetryListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.detail == null) {
			return;
		}
		InstalledApps.open(activity, activity.detail.getPkg());
	}
}
