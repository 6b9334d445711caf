/*
 * Data holder filled once per notice type by the message list query. Only the type is final; the
 * text, time and counts are public and writable.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

/**
 * 一类系统通知在消息列表中的一行：类型、最新一条的内容和时间、未读数。
 */
public class NoticeItem {
    public final MessageListType mType;
    public String content;
    public long time;
    /** 未读数 */
    public int num;
    /** 最新一条通知的 id */
    public int messageId;

    public NoticeItem(MessageListType mType, String content, long time, int num, int messageId) {
        this.mType = mType;
        this.content = content;
        this.time = time;
        this.num = num;
        this.messageId = messageId;
    }
}
