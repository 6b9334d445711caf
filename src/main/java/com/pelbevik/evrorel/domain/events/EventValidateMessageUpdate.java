/*
 * Carries a message id and an isJoy flag.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 描述：同行验证信息更新
 */
public class EventValidateMessageUpdate {
    public int msgId;
    public boolean isJoy;

    public EventValidateMessageUpdate(int msgId, boolean isJoy) {
        this.msgId = msgId;
        this.isJoy = isJoy;
    }

    /**
     * The empty form leaves msgId at 0 and isJoy false.
     */
    public EventValidateMessageUpdate() {

    }
}
