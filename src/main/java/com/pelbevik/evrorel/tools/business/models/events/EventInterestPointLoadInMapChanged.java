package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.io.file.InterestPointFileUtils;

import java.util.Set;

/** 本地兴趣点加载到地图状态改变 */
public class EventInterestPointLoadInMapChanged {
    /**
     * Both fields are read when the event is built, taking a snapshot at post time.
     */
    public final boolean isOn = InterestPointFileUtils.isLoadInMapOn();

    public final Set<Integer> loadedInterests = InterestPointFileUtils.loadedInterestIds();

    public EventInterestPointLoadInMapChanged() {
    }
}
