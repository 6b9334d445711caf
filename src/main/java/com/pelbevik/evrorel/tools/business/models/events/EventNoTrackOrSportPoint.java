/*
 * Carries one TrackPoint in a public mutable field, set as given by the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.TrackPoint;

/**
 * 探险界面非语音服务获取的有效点（即没有正在记录的航迹和正在跟随记录的活动)
 */
public class EventNoTrackOrSportPoint {

    public TrackPoint tp;

    public EventNoTrackOrSportPoint(TrackPoint tp) {
        this.tp = tp;
    }
}
