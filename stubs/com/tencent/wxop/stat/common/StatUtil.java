// Stand-in for Tencent MTA statistics (the SDK's helpers): app version, text checks and event counters.
package com.tencent.wxop.stat.common;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class StatUtil {
    private static final AtomicInteger EVENT_INDEX = new AtomicInteger();

    private StatUtil() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Events are numbered in order within the process. */
    public static int nextEventIndex(Context context) {
        return EVENT_INDEX.incrementAndGet();
    }

    /** 1 marks the first launch after install; the stand-in keeps no install record (0). */
    public static int getInstallFlag(Context context) {
        return 0;
    }

    /** Difference between server and device clock in seconds; there is no server here (0). */
    public static long getTimeDiff(Context context, boolean refresh) {
        return 0;
    }
}
