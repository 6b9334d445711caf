/*
 * Immutable event telling whether contour loading is now on or off.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * @Description 等高线加载状态改变事件
 */

public class EventContourLoadChanged {
    public final boolean isOn;

    public EventContourLoadChanged(boolean isOn) {
        this.isOn = isOn;
    }
}
