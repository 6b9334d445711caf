/*
 * Event payload telling subscribers which track ids were added to or removed from an album.
 */
package com.pelbevik.evrorel.domain.events;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册数量有变化了
 */
public class EventAlbumNumChanged {
    /** 轨迹加入了相册（false 为移出） */
    public boolean isAddTrack;
    /** 涉及的轨迹 id */
    public List<Long> trackInfo = new ArrayList<>();

    /**
     * Leaves isAddTrack false and trackInfo as an empty list.
     */
    public EventAlbumNumChanged() {
    }

    public EventAlbumNumChanged(boolean isAddTrack, List<Long> trackInfo) {
        this.isAddTrack = isAddTrack;
        // Stores the caller's list itself, not a copy, so later changes to it show through the
        // event.
        this.trackInfo = trackInfo;
    }
}
