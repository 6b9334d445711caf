/*
 * Reports a cache change for either a TifTask or a RoadNetTask; each constructor sets one field
 * and leaves the other null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;

public class EventOfflineTifCacheChanged {
    public TifTask mTifTask;
    public RoadNetTask mRoadNetTask;

    public EventOfflineTifCacheChanged(TifTask task) {
        this.mTifTask = task;
    }

    public EventOfflineTifCacheChanged(RoadNetTask task) {
        this.mRoadNetTask = task;
    }
}
