/*
 * Holds one pending reply callback with the System.currentTimeMillis value stamped when it was
 * registered, which the timeout sweep compares against a 60-second cutoff.
 */
package com.pelbevik.android;

import com.pelbevik.android.listener.OnResultTListener;

public class AppListener {

	/** 监听到结果回调对象 */
	private OnResultTListener obj;

	/** 消息发送时间戳 */
	private long sendTime;

	public OnResultTListener getObj() {
		return obj;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setObj(OnResultTListener obj) {
		this.obj = obj;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

}
