package com.pelbevik.android.util;

import android.content.Context;

/**
 * <p reviewer="" reviewTime="">
 * HTTP请求上下文容器
 * </p>
 */
public class HttpContent {
	//========字段属性信息=========//
	/** Android程序上下文参数变量*/
	public static Context httpContext = null;
}
