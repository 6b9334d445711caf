/*
 * Holds one TrackNavigation by reference, so later changes to that object stay visible through the
 * event.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.TrackNavigation;

/**
 * Description: 路线导航，通知地图界面显示更新
 */
public class EventTrackNavigationChange {
    public TrackNavigation navigation;

    public EventTrackNavigationChange(TrackNavigation navigation) {
        this.navigation = navigation;
    }
}
