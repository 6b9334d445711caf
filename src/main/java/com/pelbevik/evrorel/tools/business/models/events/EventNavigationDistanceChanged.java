/*
 * Carries no data; the event type alone is the signal.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/** 导航距离改变 */
public class EventNavigationDistanceChanged {
    public EventNavigationDistanceChanged() {
    }
}
