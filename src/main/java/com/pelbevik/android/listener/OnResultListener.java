package com.pelbevik.android.listener;

/**
 * Plain result callback for requests whose reply carries no payload.
 */
public interface OnResultListener {
	/**
	 * Description: 返回码的回调监听
	 * @param sequence 序列号
	 * @param resultCode 结果码
	 * @param resultMsg 描述
	 */
	void onResponse(short sequence, int resultCode, String resultMsg);
}
