/*
 * Carries the map view whose my-location icon was clicked, in a final field set once.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * 在锁定定位状态点击我的位置图标，导致锁定定位被取消时通知
 */
public class EventMyLocationClick {

    /** 地图对象 */
    public final ArcgisMapView mapView;

    public EventMyLocationClick(ArcgisMapView mapView) {
        super();
        this.mapView = mapView;
    }

}
