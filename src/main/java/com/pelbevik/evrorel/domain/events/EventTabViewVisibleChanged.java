/*
 * Carries one visibility flag, and the constructor always replaces its true default.
 */
package com.pelbevik.evrorel.domain.events;

public class EventTabViewVisibleChanged {
    public boolean visible = true;
    public EventTabViewVisibleChanged(boolean visible){
        this.visible = visible;
    }
}
