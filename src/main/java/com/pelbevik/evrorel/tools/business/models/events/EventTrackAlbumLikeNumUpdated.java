/*
 * Carries the whole TrackAlbum object rather than just a count, so receivers read the like data
 * from it.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.TrackAlbum;

/**
 * 轨迹专辑点赞信息修改
 */
public class EventTrackAlbumLikeNumUpdated {
    public TrackAlbum trackAlbum;

    public EventTrackAlbumLikeNumUpdated(TrackAlbum trackAlbum) {
        this.trackAlbum = trackAlbum;
    }
}
