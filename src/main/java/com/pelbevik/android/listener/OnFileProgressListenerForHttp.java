package com.pelbevik.android.listener;

/**
 * HTTP upload progress callback. Unlike OnFileProgressListener, totalSize comes before progress
 * and a timeout follows.
 */
public interface OnFileProgressListenerForHttp {
	/**
	 * Description: 文件上传的进度回调
	 *
	 * @param fileId
	 *            数据上传返回的对应文件id
	 * @param totalSize
	 *            文件总尺寸,byte
	 * @param progress
	 *            上传进度
	 * @param timeoutPeriod
	 *	    超时时间
	 */
	
	void onProgressChanged(short sequence, int resultCode, String resultMsg, long fileId, long totalSize, int progress, long timeoutPeriod);
}
