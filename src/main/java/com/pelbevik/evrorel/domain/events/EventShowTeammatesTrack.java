/*
 * Carries one user id, which the only constructor sets.
 */
package com.pelbevik.evrorel.domain.events;

public class EventShowTeammatesTrack {
    public long userId ;

    public EventShowTeammatesTrack(long userId) {
        this.userId = userId;
    }
}
