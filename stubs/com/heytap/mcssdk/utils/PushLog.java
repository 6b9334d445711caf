// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.utils.PushLog): writes to android.util.Log.
package com.heytap.mcssdk.utils;

import android.util.Log;

public final class PushLog {
    private static final String TAG = "mcssdk";

    private PushLog() {
    }

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }

    public static void logException(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
