/*
 * Carries a reference to one ArcgisMapView in a final field fixed at construction.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * Description：隐藏地图上的长按视图
 */
public class EventHideMapLongView {
    public final ArcgisMapView mapView;

    public EventHideMapLongView(ArcgisMapView mapView) {
        this.mapView = mapView;
    }
}
