package com.pelbevik.android.listener;

/**
 * 文件上传进度回调.
 */
public interface OnFileProgressListener {
	/**
	 * Description: 文件上传的进度回调
	 *
	 * @param fileId
	 *            数据上传返回的对应文件id
	 * @param progress
	 *            上传进度
	 * @param totalSize
	 *            文件总尺寸,byte
	 */
	void onProgressChanged(short sequence, int resultCode, String resultMsg, long fileId, int progress, long totalSize);
}
