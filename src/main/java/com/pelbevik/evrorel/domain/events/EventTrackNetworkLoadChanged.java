/*
 * Carries a final isOn flag that cannot change after construction.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 描述：轨迹网络文件加载到地图上，地图更新了
 */
public class EventTrackNetworkLoadChanged {

    public final boolean isOn;
    public EventTrackNetworkLoadChanged(boolean isOn) {
        this.isOn = isOn;
    }
}
