/*
 * Carries one of three task kinds: offline map, tif or road net. Each constructor sets only its
 * own field and leaves the other two null.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;

/**
 * OSM离线地图下载状态变化
 */

public class EventOfflineStatusChanged {

    public OfflineTask task;

    public TifTask tifTask;

    public RoadNetTask roadNetTask;

    public EventOfflineStatusChanged(OfflineTask task) {
        this.task = task;
    }

    public EventOfflineStatusChanged(TifTask task) {
        this.tifTask = task;
    }

    public EventOfflineStatusChanged(RoadNetTask netInfo) {
        this.roadNetTask = netInfo;
    }

    /**
     * The no-argument form leaves all three task fields null.
     */
    public EventOfflineStatusChanged() {
        super();
    }

}
