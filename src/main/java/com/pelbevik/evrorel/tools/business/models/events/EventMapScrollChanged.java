/*
 * Carries one LatLng map centre, stored as given, with its coordinates expected in the WGS84
 * datum.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图滑动改变事件
 */
public class EventMapScrollChanged {

    /**[WGS84] */
    public LatLng gpsCenter;

    public EventMapScrollChanged(LatLng gpsCenter) {
        this.gpsCenter = gpsCenter;
    }
}
