// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.internal.util.LogUtil): writes to android.util.Log.
package cn.zalretro.adsuyi.internal.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        Log.d("ADSuyi", message);
    }
}
