/*
 * Keeps the album id private and exposes it read-only through getAddedAlbumId, with no setter.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 描述：数据库专辑单个添加
 */
public class EventTrackAlbumAdded {
    private long addedAlbumId;
    public EventTrackAlbumAdded(long addedAlbumId){
        this.addedAlbumId = addedAlbumId;
    }

    public long getAddedAlbumId() {
        return addedAlbumId;
    }
}
