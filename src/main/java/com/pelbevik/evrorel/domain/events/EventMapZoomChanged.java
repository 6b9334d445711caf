package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * 地图级别靠近或地图远离
 */
public class EventMapZoomChanged {

	public ArcgisMapView mMapView;
	
	/**
	 * A whole-number level. The event carries no previous zoom to compare against.
	 */
	public int newZoom;

	/**
	 * @param mMapView {@link #mMapView}
	 * @param newZoom {@link #newZoom}
	 */
	public EventMapZoomChanged(ArcgisMapView mMapView, int newZoom) {
		super();
		this.mMapView = mMapView;
		this.newZoom = newZoom;
	}
	
}
