package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;

import java.util.Set;

/**
 * 收到Aprs报点事件<br>
 */
public class EventAprsPointReceived {
	
	public final boolean isOn;

    /** 加载过的兴趣点集合 */
    public final Set<Long> loadedInterests;

	/**
	 * Both fields are read from MapOverlayPrefs when the event is built.
	 */
	public EventAprsPointReceived() {
		isOn = MapOverlayPrefs.isInterestPointLoadEnabled();
		loadedInterests = MapOverlayPrefs.getInterestPointIds();
	}
}
