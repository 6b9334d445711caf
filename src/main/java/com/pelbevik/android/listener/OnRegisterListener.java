package com.pelbevik.android.listener;

import com.pelbevik.android.entity.input.UserInfo;

/**
 * 注册账号回调监听
 */

public interface OnRegisterListener {
	/**
	 * Description: 注册回调
	 *
	 * @param sequence   消息序列号
	 * @param resultCode 结果码
	 * @param resultMsg  对应结果码的描述
	 * @param userInfo   注册的用户相关信息
	 */
	void onResponse(short sequence, int resultCode, String resultMsg, UserInfo userInfo);
}
