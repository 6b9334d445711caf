/*
 * Carries an optional NoticeMessage in one mutable field.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.NoticeMessage;

/**
 * 通知消息状态变化事件
 */
public class EventMessageUpdate {

    /** 新的信鸽消息，用于保存到数据库之后解析，如果为null，更新列表状态即可 */
    public NoticeMessage newMsg;

    public EventMessageUpdate(NoticeMessage newMsg) {
        this.newMsg = newMsg;
    }

    /**
     * The no-argument form leaves newMsg null, which selects the refresh-only case.
     */
    public EventMessageUpdate() {
        super();
    }
}
