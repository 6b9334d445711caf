/*
 * Carries a clicked LatLng, a full-screen flag and the source ArcgisMapView; only the map view is
 * final, while the point and flag stay mutable.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.ArcgisMapView;

public class EventMapClick {
    /** 地图点击点 */
    public LatLng clickPoint;
    public boolean isFullScreen = true; // 当前界面是否是全屏
    public final ArcgisMapView mapView;//区分是内部地图还是外部地图

    public EventMapClick(ArcgisMapView mapView, LatLng clickPoint, boolean isFullScreen) {
        this.mapView = mapView;
        this.clickPoint = clickPoint;
        this.isFullScreen = isFullScreen;
    }
}
