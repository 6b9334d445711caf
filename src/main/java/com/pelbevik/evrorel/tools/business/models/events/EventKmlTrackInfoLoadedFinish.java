/*
 * Pairs a server track id with the KmlTrackInfo loaded for it; both fields stay public and mutable
 * after construction.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;

public class EventKmlTrackInfoLoadedFinish {

    public long serverTrackId;

    public KmlTrackInfo track;

    public EventKmlTrackInfoLoadedFinish(long serverTrackId, KmlTrackInfo track) {
        this.serverTrackId = serverTrackId;
        this.track = track;
    }
}
