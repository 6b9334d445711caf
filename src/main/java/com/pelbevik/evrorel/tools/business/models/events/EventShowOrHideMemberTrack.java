/*
 * One type serves both actions: show set to true means show and false means hide, for the given
 * user id.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 显示/隐藏成员轨迹通知
 */
public class EventShowOrHideMemberTrack {
    public long userId;
    public boolean show;

    public EventShowOrHideMemberTrack(long userId, boolean show) {
        this.userId = userId;
        this.show = show;
    }

}
