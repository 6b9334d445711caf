// Stand-in for ByteDance AppLog (embedded) (com.bytedance.embedapplog.util.MonitorUtils): switch of AppLog's self-monitoring.
package com.bytedance.embedapplog.util;

public final class MonitorUtils {
    private static volatile boolean enabled;

    private MonitorUtils() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
