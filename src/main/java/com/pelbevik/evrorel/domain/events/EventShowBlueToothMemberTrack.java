/*
 * Carries a single user id, which the constructor sets once.
 */
package com.pelbevik.evrorel.domain.events;

public class EventShowBlueToothMemberTrack {
    public long userId;

    public EventShowBlueToothMemberTrack(long userId) {
        this.userId = userId;
    }
}
