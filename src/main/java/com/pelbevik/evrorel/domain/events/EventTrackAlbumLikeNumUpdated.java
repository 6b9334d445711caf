/*
 * Carries one TrackAlbum reference exactly as passed in, and nothing else.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.TrackAlbum;

public class EventTrackAlbumLikeNumUpdated {
    public TrackAlbum trackAlbum;
    public EventTrackAlbumLikeNumUpdated(TrackAlbum trackAlbum){
        this.trackAlbum = trackAlbum;
    }
}
