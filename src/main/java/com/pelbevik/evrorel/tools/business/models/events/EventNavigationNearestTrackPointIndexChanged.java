/*
 * Carries no data: the type alone is the signal, and it is built with the no-argument constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 用途:导航最近轨迹点改变事件
 */

public class EventNavigationNearestTrackPointIndexChanged {

    public EventNavigationNearestTrackPointIndexChanged() {
    }
}
