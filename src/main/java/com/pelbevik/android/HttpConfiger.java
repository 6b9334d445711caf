package com.pelbevik.android;

/**
 * HTTP请求配置
 */
public class HttpConfiger {

	/** 连接服务器超时时间 */
	public static final int TimeoutConnect = 15000;// ms
	/** 接收返回超时时间 */
	public static final int TimeoutRead = 20 * 1000;
	/** 发送数据超时时间 */
	public static final int TimeoutWrite = TimeoutRead;
}
