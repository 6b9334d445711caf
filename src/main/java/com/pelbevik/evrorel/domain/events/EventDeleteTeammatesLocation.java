/*
 * Carries the id of one user, set by the constructor.
 */
package com.pelbevik.evrorel.domain.events;

public class EventDeleteTeammatesLocation {
    public long userId;

    public EventDeleteTeammatesLocation(long userId) {
        this.userId = userId;
    }
}
