/*
 * Reports whether location simulation is on; the constructor always sets the flag.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventSimulateLocation {
    public boolean isSimulateLocation = false;

    public EventSimulateLocation(boolean isSimulateLocation) {
        this.isSimulateLocation = isSimulateLocation;
    }
}
