/*
 * Event listing newly added Chat objects, built from a single chat or copied from a list into its
 * own LinkedList.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.chat.Chat;

import java.util.LinkedList;
import java.util.List;

/**
 * 聊天消息已经添加事件
 */
public class EventChatAdded {

    public List<Chat> newChats = new LinkedList<>();

    public EventChatAdded(Chat newChat) {
        this.newChats.add(newChat);
    }

    public EventChatAdded(List<Chat> newChats) {
        this.newChats.addAll(newChats);
    }
}
