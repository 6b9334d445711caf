// Stand-in for Tencent MTA statistics (com.tencent.wxop.stat.StatConfig): settings of the statistics. Nothing is configured
// here and nothing is reported, so the values are unset.
package com.tencent.wxop.stat;

import android.content.Context;

public final class StatConfig {
    private StatConfig() {
    }

    public static String getAppKey(Context context) {
        return null;
    }

    public static String getInstallChannel(Context context) {
        return null;
    }

    public static String getCustomUserId(Context context) {
        return null;
    }

    public static String getLocalMidOnly(Context context) {
        return null;
    }
}
