package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU of a guarded process awake between start() and stop() with a partial wake lock,
 * so its timers keep running while the screen is off.
 */
public class ProcessKeepAliveHelper {
	private final Context context;
	private PowerManager.WakeLock wakeLock;

	public ProcessKeepAliveHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public synchronized void start() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "evrorel:ProcessKeepAlive");
			wakeLock.setReferenceCounted(false);
		}
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	public synchronized void stop() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
