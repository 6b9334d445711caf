/*
 * Event payload carrying server-side track ids whose cloud copies are to be deleted.
 */
package com.pelbevik.evrorel.domain.events;

import java.util.Collection;

/**
 * 轨迹同步--删除云端轨迹
 */

public class EventClaudTrackDelete {
    public Collection<Long> serverTrackids;
    public EventClaudTrackDelete(Collection<Long> serverTrackids) {
        // Keeps the caller's collection itself rather than a copy.
        this.serverTrackids = serverTrackids;
    }
}
