/*
 * Carries one on/off flag in a final field fixed at construction.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * Description：外面地图上加载状态改变了
 */

public class EventLocationPicLoadInMapChanged {
    public final boolean isOn;

    public EventLocationPicLoadInMapChanged(boolean isOn) {
        this.isOn = isOn;
    }
}
