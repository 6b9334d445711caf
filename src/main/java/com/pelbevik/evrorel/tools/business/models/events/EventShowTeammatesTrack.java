/*
 * Carries only the user id; the new visibility itself is not included.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 去哪儿活动-修改是否隐藏好友足迹-通知
 */
public class EventShowTeammatesTrack {
    public long userId;

    public EventShowTeammatesTrack(long userId) {
        this.userId = userId;
    }
}
