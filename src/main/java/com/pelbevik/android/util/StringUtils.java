package com.pelbevik.android.util;

import android.text.TextUtils;

/**
 * 字符串工具: 读取与格式化字符串资源. Uses HttpContent.httpContext, so that context must be set
 * first.
 */
public class StringUtils {

	public static String getString(int resId) {
		return HttpContent.httpContext.getString(resId);
	}

	public static String format(int resId, Object... args) {
		return String.format(getString(resId), args);
	}

	/**
	 * True for null and for "".
	 */
	public static boolean isEmpty(CharSequence str) {
		return TextUtils.isEmpty(str);
	}
}
