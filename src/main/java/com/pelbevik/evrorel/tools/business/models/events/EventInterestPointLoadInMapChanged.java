/*
 * Field initializers read the load flag and the interest point ids from MapOverlayPrefs during
 * construction, so each instance reflects those prefs as of its creation.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;

import java.util.Set;

/** 本地兴趣点加载到地图状态改变 */
public class EventInterestPointLoadInMapChanged {
    public final boolean isOn = MapOverlayPrefs.isInterestPointLoadEnabled();

    public final Set<Long> loadedInterests = MapOverlayPrefs.getInterestPointIds();

    public EventInterestPointLoadInMapChanged() {
    }
}
