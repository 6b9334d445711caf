/*
 * Carries one on/off flag in a final field fixed at construction.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * Description：等高线地图加载状态改变了
 */

public class EventContourLoadChanged {
    public final boolean isOn;

    public EventContourLoadChanged(boolean isOn) {
        this.isOn = isOn;
    }
}
