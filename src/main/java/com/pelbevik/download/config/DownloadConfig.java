package com.pelbevik.download.config;

import android.content.Context;

import java.io.File;

/**
 * Settings a download task runs with.
 */
public class DownloadConfig {
	/** The config every task of the download service uses. */
	public static final DownloadConfig DEFAULT_TASK_CONFIG = new DownloadConfig();

	/** Bytes read per chunk. */
	public int bufferSize = 8 * 1024;
	/** Least time between two progress reports, in ms. */
	public long progressInterval = 500L;
	/** Folder name under the app's external files dir used when a record names no save dir. */
	public String defaultDirName = "download";

	public File getDefaultSaveDir(Context context) {
		File dir = context.getExternalFilesDir(defaultDirName);
		if (dir == null) {
			dir = new File(context.getFilesDir(), defaultDirName);
		}
		return dir;
	}
}
