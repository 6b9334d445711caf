/*
 * Carries one track id, a long that the constructor sets.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 用途:轨迹备份事件
 */

public class EventTrackBackups {
    public long trackId;

    public EventTrackBackups(long trackId) {
        this.trackId = trackId;
    }
}
