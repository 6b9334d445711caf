package com.pelbevik.evrorel.tools.ui.activity.dynamic;

/**
 * 拍照/录像过程的回调
 */
public interface VideoRecordListener {
	/** 开始录制 */
	void onRecordStart();

	/** 录制中，time 为已录制时长 */
	void onRecording(long time);

	/** 录制出错 */
	void onRecordError();

	/** 录制完成，给出视频文件路径 */
	void onRecordFinish(String recordVideoPath);

	/** 拍照完成，给出照片数据 */
	void onTakePhoto(byte[] data);
}
