/*
 * Each notify method funnels into send with a fixed state and a progress value. A progress of -1
 * means no progress applies, and completion always sends 100.
 */
package com.pelbevik.download.util;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts download state changes inside the app. Every intent carries the file key and the
 * state (1 waiting, 2 downloading, 3 completed, 4 paused, 5 failed, 0 cancelled); progress
 * broadcasts carry the progress too.
 */
public class DownloadNotifier {
	public static final String ACTION_DOWNLOAD_STATE = "com.pelbevik.download.ACTION_DOWNLOAD_STATE";
	public static final String EXTRA_KEY = "key";
	public static final String EXTRA_STATE = "state";
	public static final String EXTRA_PROGRESS = "progress";
	/**
	 * Cancelled has no record state of its own, so it uses 0, outside the 1 to 5 range.
	 */
	public static final int STATE_CANCELLED = 0;

	public static void notifyWaiting(Context context, String key) {
		send(context, key, 1, -1);
	}

	public static void notifyDownloading(Context context, String key) {
		send(context, key, 2, -1);
	}

	public static void notifyCompleted(Context context, String key) {
		send(context, key, 3, 100);
	}

	public static void notifyPaused(Context context, String key) {
		send(context, key, 4, -1);
	}

	public static void notifyFailed(Context context, String key) {
		send(context, key, 5, -1);
	}

	public static void notifyCancelled(Context context, String key) {
		send(context, key, STATE_CANCELLED, -1);
	}

	/**
	 * Passes the state through unchanged, so callers choose which state the progress belongs to.
	 */
	public static void notifyProgress(Context context, String key, int state, int progress) {
		send(context, key, state, progress);
	}

	private static void send(Context context, String key, int state, int progress) {
		Intent intent = new Intent(ACTION_DOWNLOAD_STATE);
		// Limits delivery to receivers in this app's own package.
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_KEY, key);
		intent.putExtra(EXTRA_STATE, state);
		// The progress extra is put on every intent, so receivers read -1 for state-only changes.
		intent.putExtra(EXTRA_PROGRESS, progress);
		context.sendBroadcast(intent);
	}
}
