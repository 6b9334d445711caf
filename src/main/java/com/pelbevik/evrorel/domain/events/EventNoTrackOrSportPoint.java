/*
 * Carries one TrackPoint in the mutable public field tp, set by the constructor.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.TrackPoint;

/**
 * 定位模式有位置变更点，但是不需要保存数据到轨迹或运动LIST
 */
public class EventNoTrackOrSportPoint {

    public TrackPoint tp;

    public EventNoTrackOrSportPoint(TrackPoint tp) {
        this.tp = tp;
    }
}
