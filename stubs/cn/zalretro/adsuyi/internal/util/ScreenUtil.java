// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.internal.util.ScreenUtil): screen size in pixels.
package cn.zalretro.adsuyi.internal.util;

import android.content.Context;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
