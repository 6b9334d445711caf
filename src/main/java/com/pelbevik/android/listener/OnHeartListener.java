package com.pelbevik.android.listener;

/**
 * 心跳包回调监听.
 */
public interface OnHeartListener {
	/**
	 * Description: 心跳包回调处理方法
	 *
	 * @param sequence
	 *            消息序列号
	 * @param resultCode
	 *            结果码
	 * @param resultMsg
	 *            对应的描述
	 */
	void onResponse(short sequence, int resultCode, String resultMsg);
}
