/*
 * Immutable on/off state: isOn is final and set once by the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventRangeRadarChanged {
    public final boolean isOn;

    public EventRangeRadarChanged(boolean isOn) {
        this.isOn = isOn;
    }
}
