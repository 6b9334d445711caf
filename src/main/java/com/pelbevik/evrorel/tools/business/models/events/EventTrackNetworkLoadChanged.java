/*
 * Immutable event carrying a single on/off flag fixed at construction.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTrackNetworkLoadChanged {

    public EventTrackNetworkLoadChanged(boolean isOn)
    {
        super();
        this.isOn = isOn;
    }

    public final boolean isOn;

}
