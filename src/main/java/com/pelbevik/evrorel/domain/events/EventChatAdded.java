/*
 * Event payload collecting new chats in its own LinkedList, from a list or a single chat.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.chat.Chat;

import java.util.LinkedList;
import java.util.List;

public class EventChatAdded {
    public List<Chat> newChats = new LinkedList<>();

    public EventChatAdded(List<Chat> newChats) {
        // Copies the elements; the list must be non-null, and later edits to it leave the event
        // unchanged.
        this.newChats.addAll(newChats);
    }

    public EventChatAdded(Chat newChat) {
        this.newChats.add(newChat);
    }
}
