/*
 * Bundles segmented track points with a flat TrackPoint history list; both fields start as null
 * and take the constructor arguments as given, including null.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;

import java.util.List;

public class EventTrackAltitudeCorrectNotice {

    public SegmentedTrackPoints trackPoints = null;
    public List<TrackPoint> allHisPoint = null;

    public EventTrackAltitudeCorrectNotice(SegmentedTrackPoints _trackPoints, List<TrackPoint> _allHisPoint) {
        this.trackPoints = _trackPoints;
        this.allHisPoint = _allHisPoint;
    }
}
