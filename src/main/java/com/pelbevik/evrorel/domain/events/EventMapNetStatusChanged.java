/*
 * Immutable status report for an offline map download: the net info, a status code limited by the
 * MapNetManager.NetStatus annotation, a status text and a progress value.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.MapNetManager;

/**
 * 地图离线状态改变
 */
public class EventMapNetStatusChanged {

    @MapNetManager.NetStatus
    public final int netStatus;
    public final TrackNetInfo netInfo;
    public final String statusInfo;
    public final int progress;

    /**
     * Form for statuses without progress, where progress is fixed at 0. All four fields are final,
     * so each must be assigned here.
     */
    public EventMapNetStatusChanged(TrackNetInfo netInfo, int netStatus, String statusInfo) {
        this.netInfo = netInfo;
        this.netStatus = netStatus;
        this.statusInfo = statusInfo;
        this.progress = 0;
    }

    public EventMapNetStatusChanged(TrackNetInfo netInfo, int netStatus, String statusInfo, int progress) {
        this.netInfo = netInfo;
        this.netStatus = netStatus;
        this.statusInfo = statusInfo;
        this.progress = progress;
    }
}
