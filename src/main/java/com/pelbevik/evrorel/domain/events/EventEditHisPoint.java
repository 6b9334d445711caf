/*
 * Carries one TrackPoint, which the no-argument constructor leaves null.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.TrackPoint;

/**
 * 类描述：编辑轨迹地图点
 */

public class EventEditHisPoint {
    public TrackPoint point;

    public EventEditHisPoint() {
    }

    public EventEditHisPoint(TrackPoint point) {
        this.point = point;
    }
}
