/*
 * Carries one track id, replacing its zero default at construction.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：路线更新
 */
public class EventDownTrackUpdate {
    public int trackId = 0;

    public EventDownTrackUpdate(int trackId) {
        this.trackId = trackId;
    }
}
