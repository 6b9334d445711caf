/*
 * Click handler that installs a downloaded newer version over the installed app; it does nothing
 * until the detail has loaded.
 */
package com.pelbevik.evrorel.softwarecenter.ui.activity;

import android.view.View;

import com.pelbevik.download.model.DownloadInfo;
import com.pelbevik.evrorel.softwarecenter.manager.AppDownloadManager;
import com.pelbevik.evrorel.tools.utils.AppInfoUtil;

/**
 * 新版本已下载：安装升级
 */
class InstallUpgradeListener implements View.OnClickListener {
	private final AppDetailActivity activity;
	private final DownloadInfo downloadInfo;

	InstallUpgradeListener(AppDetailActivity activity, DownloadInfo downloadInfo) {
		this.activity = activity;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public void onClick(View v) {
		if (activity.detail == null) {
			return;
		}
		// The apk path is rebuilt from the captured record's save directory and file name.
		AppInfoUtil.installApk(activity, AppDownloadManager.getInstance(activity).getDownloadedFile(downloadInfo));
	}
}
