/*
 * Passes its int argument to DbEvent and adds nothing of its own.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 队友信息数据改变消息
 */
public class EventMyFriendInfoDb extends DbEvent {
    public EventMyFriendInfoDb(int caozuo) {
        super(caozuo);
    }
}
