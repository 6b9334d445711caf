package com.pelbevik.android.listener.impl;

/**
 * Distinct type from the listener-package interface of the same name; the two are not
 * interchangeable.
 */
public interface OnFileProgressListener {
	/**
	 * Description: 文件上传的进度回调
	 * 
	 * @param fileId
	 *            数据上传返回的对应文件Id
	 * @param progress
	 *            上传进度
	 * @param totalSize
	 *            文件总尺寸,byte
	 */
	void onProgressChanged(short sequence, int resultCode, String resultMsg, long fileId, int progress,
			long totalSize);
}
