package com.pelbevik.android.listener;

/**
 * Result callback whose payload count and types vary with each request.
 */
public interface OnResultMultiListener {
	/**
	 * Description: 返回码的回调监听
	 * @param sequence 序列号
	 * @param resultCode 结果码
	 * @param resultMsg 描述
	 * @param obj 任意个参数
	 */
	void onResponse(short sequence, int resultCode, String resultMsg, Object... obj);
}
