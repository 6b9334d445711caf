package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * 地图旋转化角度变化
 */
public class EventMapRotateChanged {

	/**
	 * The angle is stored as sent. Nothing here normalises it into a range.
	 */
	public float rotate = 0f;
	
	public ArcgisMapView mapView = null;

	/**
	 * @param mapView {@link #mapView}
	 * @param rotate {@link #rotate}
	 */
	public EventMapRotateChanged(ArcgisMapView mapView, float rotate) {
		super();
		this.rotate = rotate;
		this.mapView = mapView;
	}
	
}
