package com.pelbevik.evrorel.tools.io.file;

import android.os.PowerManager;

import com.pelbevik.evrorel.tools.utils.WakeLockUtil;

import app.util.AppContext;

/**
 * Keeps the screen from locking while enabled, through one screen wake lock for the app.
 */
public class ScreenLockHelper {

    private static WakeLockUtil wakeLock;

    /**
     * true holds the screen wake lock, false releases it.
     */
    public static synchronized void setEnabled(boolean enabled) {
        if (wakeLock == null) {
            wakeLock = new WakeLockUtil(AppContext.getContext(), PowerManager.SCREEN_DIM_WAKE_LOCK);
        }
        if (enabled) {
            wakeLock.acquireWakeLock();
        } else {
            wakeLock.releaseWakeLock();
        }
    }
}
