package com.pelbevik.android.inf;

import com.pelbevik.android.entity.input.ServerItem;
import com.pelbevik.android.listener.OnHeartListener;
import com.pelbevik.android.listener.OnResultListener;
import com.pelbevik.android.listener.OnResultTListener;

public interface ISystem {

	/**
	 * 上报准备状态
	 * @param listener 请求结果监听器
	 */
	public abstract short reportReadyState(OnResultListener listener);

	/**
	 * 服务器心跳检测
	 * @param listener 心跳结果监听器
	 */
	public abstract void sendHeart(OnHeartListener listener);


	/**
	 * 同步服务器资源
	 * @param spec  规格
	 * @param listener 请求结果监听器
	 */
	public abstract short synchronServerItem(byte spec, OnResultTListener<ServerItem> listener);

}
