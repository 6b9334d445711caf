package com.pelbevik.android.listener;

/**
 * Logout result callback: sequence, result code and message only, with no payload.
 */
public interface OnLoginOutListener {
	/**
	 * Description: 登出帐号的回调监听
	 * @param sequence 消息序列号
	 * @param resultCode 结果码
	 * @param resultMsg 对应结果的描述
	 */
	void onResponse(short sequence, int resultCode, String resultMsg);
}
