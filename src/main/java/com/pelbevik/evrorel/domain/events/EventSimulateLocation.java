/*
 * Carries one isSimulateLocation boolean, so switching on and switching off both use this same
 * event type.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 功能：模拟定位
 */
public class EventSimulateLocation {
    public boolean isSimulateLocation;

    public EventSimulateLocation(boolean isSimulateLocation) {
        this.isSimulateLocation = isSimulateLocation;
    }
}
