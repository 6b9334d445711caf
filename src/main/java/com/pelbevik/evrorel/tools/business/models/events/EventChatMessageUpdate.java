/*
 * Carries updated chat messages in the event's own list.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description 更新私信消息
 */
public class EventChatMessageUpdate {
	public List<ChatMessage> newMsgs = new LinkedList<>();

	public EventChatMessageUpdate(ChatMessage newMsg) {
		// A null message is dropped, so newMsgs may be empty but is never null.
		if (newMsg != null) {
			this.newMsgs.add(newMsg);
		}
	}

	public EventChatMessageUpdate(List<ChatMessage> newMsgs) {
		// Null or empty input leaves the list empty; otherwise the elements are copied, not the
		// list reference.
		if (newMsgs != null && !newMsgs.isEmpty()) {
			this.newMsgs.addAll(newMsgs);
		}
	}
}
