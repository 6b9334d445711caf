// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.util.ADSuyiLogUtil): writes to android.util.Log.
package cn.zalretro.adsuyi.util;

import android.util.Log;

public final class ADSuyiLogUtil {
    private ADSuyiLogUtil() {
    }

    public static void d(String message) {
        Log.d("ADSuyi", message);
    }
}
