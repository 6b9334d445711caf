/*
 * Carries one on/off flag, and the constructor replaces its false default.
 */
package com.pelbevik.evrorel.domain.events;

public class EventMainTtsChanged {
    /**
     * 是否打开提示
     */
    public boolean isOn = false;

    public EventMainTtsChanged(boolean isOn) {
        super();
        this.isOn = isOn;
    }
}
