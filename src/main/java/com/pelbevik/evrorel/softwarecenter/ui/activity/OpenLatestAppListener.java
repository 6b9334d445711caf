/*
 * For an app already at the latest version, a click opens it by the package in the activity's
 * detail; with no detail loaded yet, nothing happens.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.softwarecenter.manager.InstalledApps;

/**
 * 已是最新版本：打开应用
 */
class OpenLatestAppListener implements View.OnClickListener {
	private final AppDetailActivity activity;

	OpenLatestAppListener(AppDetailActivity activity) {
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
