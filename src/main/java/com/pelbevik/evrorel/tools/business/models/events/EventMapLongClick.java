/*
 * Carries a long-pressed LatLng and the source ArcgisMapView; the view is final, while the point
 * stays mutable.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.ArcgisMapView;

public class EventMapLongClick {
    /** 地图点击点 */
    public LatLng clickPoint;
    public final ArcgisMapView mapView;//区分是内部地图还是外部地图

    public EventMapLongClick(ArcgisMapView mapView, LatLng clickPoint) {
        this.mapView = mapView;
        this.clickPoint = clickPoint;
    }
}
