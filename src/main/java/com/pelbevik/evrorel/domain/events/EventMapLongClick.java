/*
 * Carries a long-pressed map point together with its map view.
 */
package com.pelbevik.evrorel.domain.events;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.ArcgisMapView;

public class EventMapLongClick {

	/**地图对象*/
	public final ArcgisMapView mapView;
	/**点击位置*/
	public LatLng clickPoint;
	/**长按处的地点名称，没有时为 null*/
	public String poiName;
	
	/**
	 * The constructor does not set poiName, so it stays null until a caller assigns it.
	 */
	public EventMapLongClick(ArcgisMapView mapView, LatLng clickPoint) {
		super();
		this.mapView = mapView;
		this.clickPoint = clickPoint;
	}

}
