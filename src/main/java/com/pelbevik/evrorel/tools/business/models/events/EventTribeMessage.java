/*
 * Event carrying a tribe message type code; the no-argument constructor leaves type at 0, which
 * matches none of the codes listed on the field.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @说明:部落消息事件
 */
public class EventTribeMessage {
    public int type;//1:成员质变通知 2:新信息通知 3:部落信息变化

    public EventTribeMessage() {
    }

    public EventTribeMessage(int type) {
        this.type = type;
    }
}
