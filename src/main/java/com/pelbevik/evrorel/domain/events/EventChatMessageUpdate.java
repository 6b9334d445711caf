/*
 * Event payload of updated chat messages, copied into its own list.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;

import java.util.LinkedList;
import java.util.List;

public class EventChatMessageUpdate {
    public List<ChatMessage> newMsgs = new LinkedList<>();

    public EventChatMessageUpdate(List<ChatMessage> newMsgs) {
        // A null or empty list, or a null single message, leaves newMsgs empty instead of throwing
        // or storing a null element.
        if (newMsgs != null && !newMsgs.isEmpty()) {
            this.newMsgs.addAll(newMsgs);
        }
    }

    public EventChatMessageUpdate(ChatMessage newMsg) {
        if (newMsg != null) {
            this.newMsgs.add(newMsg);
        }
    }

}
