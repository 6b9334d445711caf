/*
 * Carries one flag set from the constructor; the constructor always replaces its false default.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 地图是否允许移动网络下载设置改变
 */
public class EventMapOnlyDownWifi {
    public boolean isMapDownload3g = false;

    public EventMapOnlyDownWifi(boolean isDown3g) {
        this.isMapDownload3g = isDown3g;
    }
}
