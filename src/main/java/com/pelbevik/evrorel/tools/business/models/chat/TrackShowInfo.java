/*
 * Holds a TrackType with a name and description. The no-argument constructor leaves all three
 * fields null.
 */
package com.pelbevik.evrorel.tools.business.models.chat;

import com.pelbevik.evrorel.tools.business.models.TrackType;

/**
 * 可分享的路线
 */
public class TrackShowInfo {

    public TrackType trackType;
    public String trackName;
    public String trackDescription;

    public TrackShowInfo() {
    }

    public TrackShowInfo(TrackType trackType, String trackName, String trackDescription) {
        this.trackType = trackType;
        this.trackName = trackName;
        this.trackDescription = trackDescription;
    }
}
