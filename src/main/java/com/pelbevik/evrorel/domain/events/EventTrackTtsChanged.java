/*
 * Carries a single isOn flag taken from the constructor.
 */
package com.pelbevik.evrorel.domain.events;

public class EventTrackTtsChanged {

    public boolean isOn = false;

    public EventTrackTtsChanged(boolean _isOn) {
        this.isOn = _isOn;
    }
}
