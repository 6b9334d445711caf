/*
 * Raw-typed EventDBChanged subclass that only passes its operate code upward.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 我的好友列表表发生变化事件
 */

public class EventMyFriendInfoDb extends EventDBChanged {


    public EventMyFriendInfoDb(int operate) {
        super(operate);
    }
}
