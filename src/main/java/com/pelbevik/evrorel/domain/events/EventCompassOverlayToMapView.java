/*
 * Event payload passing an integer type to subscribers; its constructor replaces the default of 0.
 */
package com.pelbevik.evrorel.domain.events;

public class EventCompassOverlayToMapView {
    public  int type = 0;
    public EventCompassOverlayToMapView(int type) {
        this.type = type;
    }
}
