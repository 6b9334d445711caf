/*
 * Reports a status change for one of three task kinds. Each one-argument constructor fills exactly
 * one field and leaves the other two null, so receivers tell the kind by which field is non-null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;

public class EventOfflineStatusChanged {
    /**在线地图的离线下载用*/
    public OfflineTask task;
    public TifTask tifTask;
    public RoadNetTask roadNetTask;

    public EventOfflineStatusChanged(OfflineTask task) {
        this.task = task;
    }

    public EventOfflineStatusChanged(TifTask tifTask) {
        this.tifTask = tifTask;
    }

    public EventOfflineStatusChanged(RoadNetTask roadNetTask){
        this.roadNetTask =roadNetTask;
    }

    /**
     * Leaves all three task fields null, so a receiver finds no task at all.
     */
    public EventOfflineStatusChanged() {
    }
}
