/*
 * Carries a map click: the map view, the clicked LatLng and whether the map should end up full
 * screen.
 */
package com.pelbevik.evrorel.domain.events;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * 通知地图被点击,用于改变全屏/半屏等
 */
public class EventMapClick {

	/**地图对象*/
	public final ArcgisMapView mapView;
	/**点击位置*/
	public LatLng clickPoint;
    /** 点击之后地图是否全屏 */
    public boolean isFullScreen = true;
	
	/**
	 * The passed value replaces the true default of isFullScreen, and only mapView is final.
	 */
	public EventMapClick(ArcgisMapView mapView, LatLng clickPoint, boolean isFullScreen) {
		super();
		this.mapView = mapView;
		this.clickPoint = clickPoint;
        this.isFullScreen = isFullScreen;
	}

}
