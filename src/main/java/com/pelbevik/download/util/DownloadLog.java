/*
 * Writes download logs under the tag Download, prefixed with the caller's class name; debug lines
 * appear only while DownloadLogger is enabled.
 */
package com.pelbevik.download.util;

import android.util.Log;

import com.pelbevik.download.log.DownloadLogger;

public class DownloadLog {
	private static final String TAG = "Download";

	public static void debug(Class<?> cls, String msg) {
		if (DownloadLogger.isEnabled()) {
			Log.d(TAG, cls.getSimpleName() + ": " + msg);
		}
	}

	public static void warn(Class<?> cls, String msg) {
		Log.w(TAG, cls.getSimpleName() + ": " + msg);
	}
}
