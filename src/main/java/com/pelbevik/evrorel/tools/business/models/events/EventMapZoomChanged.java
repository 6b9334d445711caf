/*
 * Carries the new integer zoom level and the ArcgisMapView whose zoom changed, both mutable after
 * construction.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * description:地图缩放级别变化改变消息
 *
 */
public class EventMapZoomChanged {
    public int newZoom;//最新的地图缩放级别
    public ArcgisMapView mMapView;

    public EventMapZoomChanged(ArcgisMapView mapView, int toZoom) {
        this.mMapView = mapView;
        this.newZoom = toZoom;
    }
}
