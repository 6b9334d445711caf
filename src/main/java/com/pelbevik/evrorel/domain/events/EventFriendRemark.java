/*
 * Carries the id of one friend, replacing its zero default.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：给指定的好友添加/修改备注，界面相关变更
 */
public class EventFriendRemark {
    public long friendId = 0;

    public EventFriendRemark(long friendId) {
        this.friendId = friendId;
    }
}
