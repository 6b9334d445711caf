/*
 * Event payload with one flag; the no-argument constructor leaves isChanged false.
 */
package com.pelbevik.evrorel.domain.events;

public class EventAccountChanged {
    public boolean isChanged = false;

    public EventAccountChanged() {
    }
    public EventAccountChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }
}
