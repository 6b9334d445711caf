/*
 * Event wrapping a TrackNavigation reference exactly as given; the constructor makes no null
 * check, and the public field stays reassignable.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.TrackNavigation;

/**
 * 轨迹导航变更事件
 */
public class EventTrackNavigationChange {

    public TrackNavigation navigation;

    public EventTrackNavigationChange(TrackNavigation navigation)
    {
        super();
        this.navigation = navigation;
    }

}
