/*
 * Gives the app's channel and its version code and name, and opens the system installer for an APK
 * file. The version values come from the package manager when it knows this package, and otherwise
 * from the BuildInfo constants.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelbevik.evrorel.tools.BuildInfo;

import java.io.File;

/**
 * Description: 本应用的版本、渠道信息及安装apk
 */
public class AppInfoUtil {

    public static String getChannel() {
        return BuildInfo.CHANNEL;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed package lookup falls back to the BuildInfo constant.
        return info != null ? info.versionCode : BuildInfo.VERSION_CODE;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing versionName also falls back to the BuildInfo constant.
        return info != null && info.versionName != null ? info.versionName : BuildInfo.VERSION_NAME;
    }

    /**
     * 打开系统安装界面安装apk；文件不存在时不做任何事
     */
    public static void installApk(Context context, File apkFile) {
        // A null or missing file does nothing, so no installer is opened.
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        IntentUtil.startActivity(context, IntentUtil.getInstallAppIntent(apkFile));
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // A flags value of 0 asks for no extra package details. NameNotFoundException turns
            // into null, which callers replace with BuildInfo values.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
