package com.pelbevik.download.listener;

import com.pelbevik.download.task.DownloadTask;

/**
 * Callbacks of a download task; they come on the task's worker thread.
 */
public interface DownloadListener {
	void onStart(DownloadTask task);

	void onProgress(DownloadTask task);

	void onComplete(DownloadTask task);

	void onError(DownloadTask task, Throwable e);
}
