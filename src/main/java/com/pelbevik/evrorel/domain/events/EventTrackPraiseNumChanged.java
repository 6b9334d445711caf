/*
 * Carries a track id, a count and an isUpdateView flag, and the single constructor sets all three
 * together.
 */
package com.pelbevik.evrorel.domain.events;

public class EventTrackPraiseNumChanged {

    public long trackId;
    public int num;
    public boolean isUpdateView;
    public EventTrackPraiseNumChanged(long trackId, int num, boolean isUpdateView) {
        this.trackId = trackId;
        this.num = num;
        this.isUpdateView = isUpdateView;
    }
}
