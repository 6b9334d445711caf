/*
 * Carries one immutable on/off flag set at construction.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventLocationPicLoadInMapChanged {
    public final boolean isOn;

    public EventLocationPicLoadInMapChanged(boolean isOn) {
        this.isOn = isOn;
    }
}
