/*
 * Event payload collecting newly added chat messages in its own LinkedList, from a list or one
 * message.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;

import java.util.LinkedList;
import java.util.List;

public class EventChatMessageAdded {
    public List<ChatMessage> newMsgs = new LinkedList<>();

    public EventChatMessageAdded(List<ChatMessage> newMsg) {
        // Copies the elements, so the list must be non-null and later edits to it leave the event
        // unchanged.
        this.newMsgs.addAll(newMsg);
    }

    public EventChatMessageAdded(ChatMessage newMsg) {
        this.newMsgs.add(newMsg);
    }

}
