/*
 * Tells the map view which compass overlay mode to use, through type.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventCompassOverlayToMapView {
	
	/**
	 * 0表示半屏，1表示全屏
	 */
	public int type;
	
	public EventCompassOverlayToMapView(int type) {
		this.type = type;
	}

}
