/*
 * Holds a list of DevReply objects in a private field; the constructor stores the given reference
 * without copying it.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.umeng.fb.model.DevReply;

import java.util.List;

/**
 * 接收到反馈信息事件
 */
public class EventReceiveFeedbacks {
	private List<DevReply> newReplyList = null;

	public EventReceiveFeedbacks(List<DevReply> newReplyList) {
		this.newReplyList = newReplyList;
	}
}
