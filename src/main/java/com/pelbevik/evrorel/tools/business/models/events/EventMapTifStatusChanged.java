/*
 * Mirrors EventMapNetStatusChanged for TifInfo, with a status constrained by
 * MapTifManager.TifStatus, a message and a progress value, all final.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.map.util.MapTifManager;
import com.pelbevik.evrorel.tools.business.models.TifInfo;

public class EventMapTifStatusChanged {
    public final TifInfo tifInfo;
    @MapTifManager.TifStatus
    public final int tifStatus;
    public final String statusInfo;
    public final int progress;

    /**
     * Sets progress to 0; the four-argument constructor is the only way to report a non-zero
     * value.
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
