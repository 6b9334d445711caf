/*
 * Answers whether a package is installed or upgradable by looking it up with the app context's
 * PackageManager, and opens a package through its launch intent.
 */
package com.pelbevik.evrorel.softwarecenter.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.util.AppContext;

/**
 * 本机已安装应用的查询与打开
 */
public class InstalledApps {

	private static PackageInfo getPackageInfo(String packageName) {
		try {
			return AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isInstalled(String packageName) {
		return getPackageInfo(packageName) != null;
	}

	/** 已安装的版本号低于 versionCode 时可升级 */
	public static boolean isUpgradable(String packageName, int versionCode) {
		PackageInfo info = getPackageInfo(packageName);
		// For example, an installed versionCode of 5 against a versionCode of 6 gives true. An app
		// that is not installed is never upgradable.
		return info != null && info.versionCode < versionCode;
	}

	/** 打开应用；没有启动界面时返回 false */
	public static boolean open(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		// NEW_TASK lets this start an activity from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
