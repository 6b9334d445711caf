/*
 * Reads application meta-data entries from the package manifest and caches the channel entry.
 * getMainfestMetaData tries the named key as a string, then as a non-zero long, then as a non-zero
 * int, and returns the first match as text. It returns "" when none matches or a lookup throws.
 * getAppChannel calls it for "UMENG_CHANNEL" and keeps the result in a static field.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MainfestUtil {

    /**
     * Cached channel, where null means not looked up yet; because the fallback is "" and not null,
     * a missing entry is cached too and the manifest is not read again.
     */
    private static String AppChannel;

    public static String getAppChannel() {
        // The check is not synchronized, so concurrent first calls may each read the manifest.
        if(AppChannel == null){
            AppChannel = getMainfestMetaData("UMENG_CHANNEL");
        }
        return AppChannel;
    }

    /**
     * 获取mainfest参数
     */
    public static String getMainfestMetaData(String name) {
        Context context = AppContext.getContext();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                String value = null;
                try {
                    // A key holding a number makes getString return null rather than the number,
                    // so the lookup falls through to the numeric attempts below.
                    value = appInfo.metaData.getString(name);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                if (value != null) {
                    return value;
                }

                Long valueLong = null;
                try {
                    valueLong = appInfo.metaData.getLong(name, 0L);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                // Zero counts as absent, so an entry of 0 falls through to the int attempt and
                // finally yields "".
                if (valueLong != null && valueLong != 0L) {
                    return valueLong + "";
                }

                Integer valueInt = null;
                try {
                    valueInt = appInfo.metaData.getInt(name, 0);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                if (valueInt != null && valueInt != 0) {
                    return valueInt + "";
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        // Reached when appInfo is null, when the entry is missing or zero, or when any lookup
        // threw.
        return "";
    }
}
