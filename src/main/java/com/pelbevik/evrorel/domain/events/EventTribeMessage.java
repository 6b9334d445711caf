package com.pelbevik.evrorel.domain.events;

/**
 *    type = 1:自己收到新消息
 *    type = 2：收到新兴趣点
 *    type = 3：有人接受了自己的邀请
 */
public class EventTribeMessage {
    public int type;

    /**
     * The no-argument form leaves type 0, which is outside the listed values.
     */
    public EventTribeMessage() {
    }

    public EventTribeMessage(int type) {
        this.type = type;
    }
}
