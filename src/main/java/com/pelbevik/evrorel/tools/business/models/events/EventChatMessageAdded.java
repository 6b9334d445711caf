/*
 * Event listing newly added ChatMessage objects in its own LinkedList; a list argument is copied,
 * so later changes to that list don't reach the event.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 聊天消息已经添加事件<br>
 */
public class EventChatMessageAdded {

    public List<ChatMessage> newMsgs = new LinkedList<>();

    public EventChatMessageAdded(ChatMessage newMsg) {
        this.newMsgs.add(newMsg);
    }

    public EventChatMessageAdded(List<ChatMessage> newMsgs) {
        this.newMsgs.addAll(newMsgs);
    }
}
