package com.pelbevik.android.listener.impl;

import com.pelbevik.android.entity.output.D13Req;
import com.pelbevik.android.entity.output.D15Req;
import com.pelbevik.android.entity.output.D17Req;

/**
 * Callbacks for received dynamic messages, one per message type.
 */
public interface DynamicListener {
	/**
	 * 收到点评消息
	 * @param req
	 */
	void onReceiveCommentMsg(D13Req req);

	/**
	 * 收到点赞消息
	 * @param req
	 */
	void onReceuveAdmiringMseeage(D17Req req);
	/**
	 * 收到动态位置图片消息
	 * @param req
	 */
	void onReceivePositionPic(D15Req req);
}
