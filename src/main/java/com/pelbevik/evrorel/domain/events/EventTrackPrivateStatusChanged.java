/*
 * Carries a track id and a privacy flag.
 */
package com.pelbevik.evrorel.domain.events;

public class EventTrackPrivateStatusChanged {
    public long trackId;
    public boolean isPrivate = false;
    /**
     * The empty form leaves trackId at 0 and isPrivate false.
     */
    public EventTrackPrivateStatusChanged(){

    }

    public EventTrackPrivateStatusChanged(long trackId,boolean isPrivate){
        this.trackId=trackId;
        this.isPrivate=isPrivate;
    }
}
