/*
 * Carries one on/off flag; the constructor always overwrites the false default.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventMainTtsChanged {
    public boolean isOn = false;

    public EventMainTtsChanged(boolean on) {
        this.isOn = on;
    }
}
