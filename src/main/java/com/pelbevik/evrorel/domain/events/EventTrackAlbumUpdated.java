/*
 * Carries a TrackAlbum and, when built through the second constructor, a track id as well.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.TrackAlbum;

/**
 * 描述： 专辑更新
 */
public class EventTrackAlbumUpdated {
    public TrackAlbum trackAlbum;
    public long trackId;
    /**
     * Leaves trackId at 0, so a receiver cannot tell this form apart from an explicit id of 0.
     */
    public EventTrackAlbumUpdated(TrackAlbum trackAlbum){
        this.trackAlbum = trackAlbum;
    }

    public EventTrackAlbumUpdated(TrackAlbum trackAlbum, long trackId) {
        this.trackAlbum = trackAlbum;
        this.trackId = trackId;
    }
}
