/*
 * Reports whether a session is usable, judged from the user id and auth code held in
 * BusinessConst.
 */
package com.pelbevik.android.util;

import android.text.TextUtils;

import com.pelbevik.android.sysconst.BusinessConst;

/**
 * 状态检查工具
 */
public class CheckUtil {

	/**
	 * 授权是否有效: 已登录(有用户id)并持有授权码
	 */
	public static boolean isAuthValidate() {
		return BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode());
	}
}
