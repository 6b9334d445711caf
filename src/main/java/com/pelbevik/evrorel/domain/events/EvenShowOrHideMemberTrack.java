/*
 * Event payload pairing a member's user id with whether that member's track is to be shown (true)
 * or hidden.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 实时轨迹--显示和隐藏成员轨迹
 */

public class EvenShowOrHideMemberTrack {
    public long userId;
    public boolean show;

    public EvenShowOrHideMemberTrack(long userId, boolean show) {
        this.userId = userId;
        this.show = show;
    }
}
