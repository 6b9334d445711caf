/*
 * Callbacks for a download's progress, success, stop and failure; only onFail receives no download
 * URL.
 */
package com.pelbevik.evrorel.softwarecenter.utils;

/**
 * 软件下载状态监听，在主线程回调。url 为下载地址，path 为保存的文件路径
 */
public interface DownloadListener {
	void onFail(String path);

	void onSuccess(String url, String path);

	void onLoading(String url, String path, int loaded, int total);

	void onStopped(String url, String path);
}
