/*
 * Carries two views of track points, a SegmentedTrackPoints object and a flat TrackPoint list,
 * both stored as passed.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;

import java.util.List;

/**
 * 轨迹高度校正通知
 */
public class EventTrackAltitudeCorrectNotice {
    public SegmentedTrackPoints trackPoints = null;
    public List<TrackPoint> allHisPoint = null;

    /**
     * Either argument may be null; the constructor always overwrites the null initializers.
     */
    public EventTrackAltitudeCorrectNotice(SegmentedTrackPoints trackPoints, List<TrackPoint> allHisPoint) {
        this.trackPoints = trackPoints;
        this.allHisPoint = allHisPoint;
    }
}
