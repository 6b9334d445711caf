/*
 * Wraps one lazily created PowerManager wake lock whose level and flags are fixed at construction.
 * acquireWakeLock creates and acquires it, isAcquired reports whether it is held, and
 * releaseWakeLock releases it and drops the instance so the next acquire builds a new one.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * 唤醒锁的获取与释放。
 * 获取后应尽早释放，以减少耗电。
 */
public class WakeLockUtil {

    private static final String TAG = "WakeLockUtil";
    private PowerManager.WakeLock wakeLock;
    private Context context;

    /**
     * The constructor always overwrites this initial value, so the lock type is whatever the
     * caller passes.
     */
    private int levelAndFlags = PowerManager.SCREEN_DIM_WAKE_LOCK;

    public WakeLockUtil(Context context, int levelAndFlags) {
        this.context = context;
        this.levelAndFlags = levelAndFlags;
    }

    public void acquireWakeLock() {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm == null) return;
            // The lock object is reused while it exists; a new one is built only on the first
            // acquire or after a release.
            if (wakeLock == null) {
                wakeLock = pm.newWakeLock(levelAndFlags, TAG);
                if (wakeLock == null) {
                    LogUtil.e(TAG, "wakeLock is null.");
                    return;
                }
            }
            // Guarding with isHeld keeps repeated calls from stacking acquisitions. acquire() has
            // no timeout, so the lock stays held until releaseWakeLock runs.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
                if (!wakeLock.isHeld()) {
                    LogUtil.e(TAG, "Unable to hold wakeLock.");
                }
            }
        } catch (RuntimeException e) {
            // A SecurityException, thrown when the wake lock permission is missing, is a
            // RuntimeException and ends up here, so the call simply does nothing.
            e.printStackTrace();
        }
    }

    public boolean isAcquired() {
        return wakeLock != null && wakeLock.isHeld();
    }

    public void releaseWakeLock() {
        // Release runs only while held. Setting the field to null means isAcquired then reports
        // false.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
