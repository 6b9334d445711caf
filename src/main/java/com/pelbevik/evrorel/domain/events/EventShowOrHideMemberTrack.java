/*
 * Pairs a user id with a boolean show flag, so both true and false travel in this one event type.
 */
package com.pelbevik.evrorel.domain.events;

public class EventShowOrHideMemberTrack {
    public long userId ;
    public boolean show;

    public EventShowOrHideMemberTrack(long userId, boolean show) {
        this.userId = userId;
        this.show = show;
    }
}
