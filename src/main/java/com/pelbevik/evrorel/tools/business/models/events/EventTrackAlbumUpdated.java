/*
 * Carries an updated TrackAlbum and, optionally, a track id.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.TrackAlbum;

/**
 * 轨迹专辑信息修改
 */
public class EventTrackAlbumUpdated {
    public TrackAlbum trackAlbum;

    public long trackId;

    /**
     * trackId stays 0 with this form, so receivers cannot tell it apart from a real id of 0.
     */
    public EventTrackAlbumUpdated(TrackAlbum trackAlbum) {
        this.trackAlbum = trackAlbum;
    }

    public EventTrackAlbumUpdated(TrackAlbum trackAlbum, long trackId) {
        this.trackAlbum = trackAlbum;
        this.trackId = trackId;
    }
}
