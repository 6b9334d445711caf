/*
 * Carries either a TifTask or a RoadNetTask. Each constructor fills one field, so a receiver
 * checks which field is non-null.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;

/**
 * Tif离线缓存状态变化事件
 */
public class EventOfflineTifCacheChanged {

	public TifTask mTifTask;
    public RoadNetTask mRoadNetTask;

	public EventOfflineTifCacheChanged(TifTask mTifTask) {
		this.mTifTask = mTifTask;
	}

	public EventOfflineTifCacheChanged(RoadNetTask mRoadNetTask) {
		this.mRoadNetTask = mRoadNetTask;
	}
}
