/*
 * Carries updated chat list entries; both constructors add into the event's own list, and the
 * single-item one does no null check.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.chat.Chat;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description 用户私信列表更新事件
 */
public class EventChatUpdate {
	public List<Chat> newChats = new LinkedList<>();

	public EventChatUpdate(Chat newChat) {
		this.newChats.add(newChat);
	}

	public EventChatUpdate(List<Chat> newChats) {
		this.newChats.addAll(newChats);
	}
}
