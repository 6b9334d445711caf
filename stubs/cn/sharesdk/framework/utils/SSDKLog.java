// Stand-in for ShareSDK's log (cn.sharesdk.framework.utils.SSDKLog): writes to android.util.Log.
package cn.sharesdk.framework.utils;

import android.util.Log;

public final class SSDKLog {
    private static final String TAG = "ShareSDK";
    private static final SSDKLog INSTANCE = new SSDKLog();

    public static SSDKLog get() {
        return INSTANCE;
    }

    public void debug(String message, Object... args) {
        Log.d(TAG, args.length == 0 ? message : String.format(message, args));
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void warn(Throwable t) {
        Log.w(TAG, t);
    }

    public void error(Throwable t) {
        Log.e(TAG, "", t);
    }
}
