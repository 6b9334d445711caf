// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.utils.PushUtils): package manager look-ups.
package com.heytap.mcssdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PushUtils {
    private PushUtils() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? "" : info.versionName;
    }

    /** Whether the package's manifest meta-data sets the boolean flag. */
    public static boolean hasSupportFlag(Context context, String packageName, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The SDK keeps its fallback package and action names encoded; this stand-in carries no decoder,
     * so there is no fallback name (null).
     */
    public static String decode(int[] encoded) {
        return null;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
