/*
 * Event holding a track id and a privacy flag; the no-argument constructor leaves trackId at 0 and
 * isPrivate false.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTrackPrivateStatusChanged {
    public boolean isPrivate = false;//设置の单人轨迹隐私状态
    public long trackId;

    public EventTrackPrivateStatusChanged() {
    }

    public EventTrackPrivateStatusChanged(long trackId,boolean isPrivate) {
        this.trackId = trackId;
        this.isPrivate = isPrivate;
    }
}
