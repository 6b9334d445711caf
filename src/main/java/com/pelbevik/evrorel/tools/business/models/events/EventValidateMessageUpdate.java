/*
 * Event holding a message id and a boolean; the no-argument constructor leaves msgId at 0 and
 * isJoy false.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventValidateMessageUpdate {

    public int msgId;
    public boolean isJoy;

    public EventValidateMessageUpdate(int msgId, boolean isJoy) {
        super();
        this.msgId = msgId;
        this.isJoy = isJoy;
    }

    public EventValidateMessageUpdate() {

    }
}
