// Stand-in for ByteDance AppLog (embedded) (com.bytedance.embedapplog.util.LogUtils): writes to android.util.Log.
package com.bytedance.embedapplog.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "AppLog";
    public static boolean debug = false;
    public static boolean collectEnabled = false;

    private LogUtils() {
    }

    public static void log(String message, Throwable t) {
        if (debug) {
            Log.d(TAG, message, t);
        }
    }

    public static void logException(Throwable t) {
        Log.w(TAG, t);
    }
}
