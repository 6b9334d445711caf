/*
 * Copies the chat's name, newest time and newest content into public fields when built, so later
 * changes to those chat fields are not reflected. newMsgNum and isHaveAtMe start at 0 and false.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

import com.pelbevik.evrorel.tools.business.models.chat.Chat;

/**
 * 一个会话在消息列表中的一行；未读数和是否@我在绑定时由 MessageAdapter 查询。
 */
public class ChatItem {
    private final Chat chat;
    public String title;
    public long maxTime;
    public String content;
    public int newMsgNum;
    public boolean isHaveAtMe;

    public ChatItem(Chat chat) {
        this.chat = chat;
        this.title = chat.chatName;
        this.maxTime = chat.newestTime;
        this.content = chat.newestContent;
    }

    public Chat getChat() {
        return chat;
    }
}
