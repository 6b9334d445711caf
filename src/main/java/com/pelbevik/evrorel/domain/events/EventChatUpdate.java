/*
 * Event payload collecting updated chats in its own LinkedList, from a list or a single chat.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.chat.Chat;

import java.util.LinkedList;
import java.util.List;

public class EventChatUpdate{
    public List<Chat> newChats = new LinkedList<>();

    public EventChatUpdate(List<Chat> newChat) {
        // Copies the elements; the list must be non-null, and later edits to it leave the event
        // unchanged.
        this.newChats.addAll(newChat);
    }

    public EventChatUpdate(Chat newChat) {
        this.newChats.add(newChat);
    }
}
