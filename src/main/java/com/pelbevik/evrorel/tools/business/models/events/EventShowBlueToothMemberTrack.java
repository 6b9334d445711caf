/*
 * Names one member, by user id, whose track should be shown.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventShowBlueToothMemberTrack {
    public long userId;

    public EventShowBlueToothMemberTrack(long userId) {
        this.userId = userId;
    }
}
