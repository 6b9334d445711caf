/*
 * Click handler for the installed-but-not-yet-upgraded state: opens the installed app named by the
 * activity's loaded detail, and ignores clicks that come before the detail has loaded.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.view.View;

import com.pelbevik.evrorel.softwarecenter.manager.InstalledApps;

/**
 * 已安装、未下载新版本：打开已安装的应用
 */
class OpenBeforeUpgradeListener implements View.OnClickListener {
	private final AppDetailActivity activity;

	OpenBeforeUpgradeListener(AppDetailActivity activity) {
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
