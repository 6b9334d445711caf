/*
 * Carries a reached TrackNavigationManager.NavigationPoint and an int distance to the next point,
 * both mutable after construction.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager;

/**
 * 标记到达某个点
 */
public class EventNavigationHisPointReached {

    /**
     * 已经经过的点
     */
    public TrackNavigationManager.NavigationPoint hisPoint;
    /**
     * 当前离下一个到达点的地址
     */
    public int distance;

    public EventNavigationHisPointReached(TrackNavigationManager.NavigationPoint hisPoint, int distance) {
        this.hisPoint = hisPoint;
        this.distance = distance;
    }
}
