package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.io.file.e;

import java.util.Set;

/**
 * 收到Aprs报点事件<br>
 */
public class EventAprsPointReceived {
	
	public final boolean isOn;

    /** 加载过的兴趣点集合 */
    public final Set<Integer> loadedInterests;

	/**
	 * Both fields are read from e when the event is built.
	 */
	public EventAprsPointReceived() {
		isOn = e.a();
		loadedInterests = e.e();
	}
}
