/*
 * Holds a list of Reply objects in a private field; the constructor stores the given reference
 * without copying it.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * 发送反馈信息事件
 */
public class EventSendFeedbacks {
	private List<Reply> sendedReply;
	public EventSendFeedbacks(List<Reply> sendedReply) {
		this.sendedReply = sendedReply;
	}
}
