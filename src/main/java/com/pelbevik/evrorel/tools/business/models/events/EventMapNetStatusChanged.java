/*
 * Carries a TrackNetInfo, a status constrained by MapNetManager.NetStatus, a status message and a
 * progress value, all final.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.MapNetManager;

/**
 * 地图离线管理下载状态改变
 */
public class EventMapNetStatusChanged {
    public final TrackNetInfo netInfo;
    @MapNetManager.NetStatus
    public final int netStatus;
    public final String statusInfo;
    public final int progress;

    /**
     * Sets progress to 0; use the four-argument form when a progress value is known.
     */
    public EventMapNetStatusChanged(TrackNetInfo netInfo, int status, String statusInfo) {
        this.netInfo = netInfo;
        this.netStatus = status;
        this.statusInfo = statusInfo;
        this.progress = 0;
    }

    public EventMapNetStatusChanged(TrackNetInfo netInfo, int status, String statusInfo, int progress) {
        this.netInfo = netInfo;
        this.netStatus = status;
        this.statusInfo = statusInfo;
        this.progress = progress;
    }
}
