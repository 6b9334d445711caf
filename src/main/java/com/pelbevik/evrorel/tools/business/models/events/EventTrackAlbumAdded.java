/*
 * Carries a new album id; the field is private, so receivers read it through getAddedAlbumId.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTrackAlbumAdded {

    private long addedAlbumId;
    public EventTrackAlbumAdded(long addedAlbumId) {
        this.addedAlbumId = addedAlbumId;
    }

    public long getAddedAlbumId() {
        return addedAlbumId;
    }
}
