/*
 * Carries database ids of chat messages to delete; both constructors add into the event's own
 * LinkedList instead of keeping the caller's list.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description 删除私信消息
 */
public class EventChatMessageDelete {
	public List<Integer> deleteDbIds = new LinkedList<>();

	public EventChatMessageDelete(Integer deleteDbId) {
		this.deleteDbIds.add(deleteDbId);
	}

	public EventChatMessageDelete(List<Integer> deleteDbIds) {
		this.deleteDbIds.addAll(deleteDbIds);
	}
}
