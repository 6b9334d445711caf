/*
 * Pairs a TrackNavigationManager.NavigationPoint with an int distance; both are public, mutable
 * and set by the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager;

public class EventNavigationHisPointReached {

    public TrackNavigationManager.NavigationPoint hisPoint;

    public int distance;

    public EventNavigationHisPointReached(TrackNavigationManager.NavigationPoint hisPoint, int distance) {
        this.hisPoint = hisPoint;
        this.distance = distance;
    }
}
