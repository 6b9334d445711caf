/*
 * Pairs a server track id with a parsed KmlTrackInfo, both set by the constructor.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;

/**
 * Description：kml文件解析成功
 */
public class EventKmlTrackInfoLoadedFinish {
    public long serverTrackId;
    public KmlTrackInfo track;

    public EventKmlTrackInfoLoadedFinish(long serverTrackId, KmlTrackInfo track) {
        this.serverTrackId = serverTrackId;
        this.track = track;
    }
}
