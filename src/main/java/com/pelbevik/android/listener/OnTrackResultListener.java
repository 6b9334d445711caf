package com.pelbevik.android.listener;

/**
 * Track result callback taking any number of untyped payload objects.
 */
public interface OnTrackResultListener {
	/**
	 * Description: 多result返回监听
	 * @param serialNo 序列号
	 * @param resultCode 结果码
	 * @param resultMsg 结果描述
	 * @param obj 任意个参数
	 */
	void onResponse(short serialNo, int resultCode, String resultMsg, Object... obj);
}
