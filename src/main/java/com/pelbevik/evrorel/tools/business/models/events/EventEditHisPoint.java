/*
 * Carries the track point to edit; the no-arg constructor leaves point null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.TrackPoint;

public class EventEditHisPoint {
	
	/**
	 * 要修改的点
	 */
	public TrackPoint point;

	public EventEditHisPoint() {
		super();
	}
	
	public EventEditHisPoint(TrackPoint point) {
		super();
		this.point = point;
	}
}
