/*
 * Each constructor fills at most one field, leaving newMsg null or msgId 0, so receivers must
 * check which one was given.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.NoticeMessage;

/** 消息有更新 */
public class EventMessageUpdate {

    public NoticeMessage newMsg;

    public int msgId;

    public EventMessageUpdate(NoticeMessage newMsg) {
        this.newMsg = newMsg;
    }

    public EventMessageUpdate(int msgId) {
        this.msgId = msgId;
    }

    public EventMessageUpdate() {

    }
}
