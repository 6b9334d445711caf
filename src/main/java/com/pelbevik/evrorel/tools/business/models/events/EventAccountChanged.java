/*
 * Event whose single flag isChanged stays false unless the constructor is given true.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventAccountChanged {
    public boolean isChanged = false;

    public EventAccountChanged() {
    }

    public EventAccountChanged(boolean changed) {
        isChanged = changed;
    }
}
