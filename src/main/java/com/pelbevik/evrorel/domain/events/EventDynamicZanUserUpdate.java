/*
 * Carries a user id and an update type; the constructor takes userId first.
 */
package com.pelbevik.evrorel.domain.events;

public class EventDynamicZanUserUpdate {
    public int updateType = 0;
    public long userId = 0;

    public EventDynamicZanUserUpdate(long userId, int updateType) {
        this.userId = userId;
        this.updateType = updateType;
    }
}
