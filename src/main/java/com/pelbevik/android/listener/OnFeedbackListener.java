package com.pelbevik.android.listener;

/**
 * 意见反馈返回监听
 */

public interface OnFeedbackListener {
	/**
	 * Description: 意见反馈监听的处理方法
	 * @param serialNo 消息序列号
	 * @param resultCode 结果码
	 * @param resultMsg 结果描述
	 * @param feedbackId 反馈id
	 */
	void onResponse(short serialNo, int resultCode, String resultMsg, String feedbackId);
}
