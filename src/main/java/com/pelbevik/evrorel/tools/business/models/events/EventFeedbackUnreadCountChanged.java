/*
 * Data-free marker event; only its type carries meaning.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 意见反馈未读数量变更事件
 * 
 *
 */
public class EventFeedbackUnreadCountChanged {
	public EventFeedbackUnreadCountChanged() {
	}
}
