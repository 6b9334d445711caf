package com.pelbevik.android.listener.impl;

import com.pelbevik.android.entity.output.F13Req;
import com.pelbevik.android.entity.output.F17Req;
import com.pelbevik.android.entity.output.F19Req;
import com.pelbevik.android.entity.output.F23Req;

/**
 * 粉丝功能请求接收
 */
public interface FriendListener {
	
	/**
	 * 收到添加粉丝请求的消息
	 * @param req
	 */
	public void onReceiveAddReq(F13Req req);
	
	/**
	 * 收到添加粉丝请求的返回
	 * @param res
	 */
	public void onReceiveAddResponse(F17Req res);
	
	/**
	 * 接收到粉丝消息通知
	 * @param req
	 */
	public void onReceiveAddNotice(F19Req req);
	
	/**
	 * 接收到默粉丝加关系
	 * @param req
	 */
	public void onReceiveAddFollow(F23Req req);
	
	
}
