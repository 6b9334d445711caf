package com.pelbevik.download.log;

/**
 * Switch for the download module's debug log; warnings are always written.
 */
public class DownloadLogger {
	private static volatile boolean enabled = false;

	public static void enable() {
		enabled = true;
	}

	public static void disable() {
		enabled = false;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
