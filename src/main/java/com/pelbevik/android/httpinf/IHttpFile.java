package com.pelbevik.android.httpinf;

import com.pelbevik.android.listener.OnFileProgressListener;
import com.pelbevik.android.listener.OnResultListener;

public interface IHttpFile {
	/**
	 * 上传文件
	 * @param sequence 	调用lib执行某个接口时的唯一标识，通过这个标识可以取消操作
	 * @param filePath  文件路径
	 * @param fileType 	文件的类型
	 * @param spec		规格
	 * @param listener 	监听器
	 */
	public abstract Short uploadFile(short sequence, String filePath, int fileType, byte spec, OnFileProgressListener listener);

	/**
	 * 取消上传
	 * @param callSequence  上传文件接口返回的上传标识
	 */
	public abstract Short reqCancelUpload(short callSequence,OnResultListener listener);

	/**
	 * 下载文件
	 * @param fileId 		文件ID
	 * @param spec			规格
	 * @param filePath 		文件保存的路径
	 * @param listener		监听回调
	 */
	public abstract Short downloadFile(long fileId, byte spec, String filePath, OnFileProgressListener listener);

	/**
	 * 取消下载
	 * @param callSequence	下载接口返回的下载标识
	 */
	public abstract Short reqCancelDownload(long callSequence,OnResultListener listener);
}
