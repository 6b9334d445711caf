/*
 * Immutable status report for a tif download: the TifInfo, a code limited by the
 * MapTifManager.TifStatus annotation, a status text and a progress value.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.map.util.MapTifManager;
import com.pelbevik.evrorel.tools.business.models.TifInfo;

/**
 *路网辅助地图下载状态改变消息
 */
public class EventMapTifStatusChanged {

    @MapTifManager.TifStatus
    public final int tifStatus;
    public final TifInfo tifInfo;
    public final String statusInfo;
    public final int progress;

    /**
     * Form without a progress argument, so progress is set to 0. All four fields are final, so
     * each must be assigned in every constructor.
     */
    public EventMapTifStatusChanged(TifInfo tifInfo, int tifStatus, String statusInfo) {
        this.tifInfo = tifInfo;
        this.tifStatus = tifStatus;
        this.statusInfo = statusInfo;
        this.progress = 0;
    }

    public EventMapTifStatusChanged(TifInfo tifInfo, int tifStatus, String statusInfo, int progress) {
        this.tifInfo = tifInfo;
        this.tifStatus = tifStatus;
        this.statusInfo = statusInfo;
        this.progress = progress;
    }
}
