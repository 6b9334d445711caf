/*
 * Carries a locate mode, a centered flag and the source ArcgisMapView, all set by the single
 * constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * 地图定位模式改变
 */
public class EventMapLocateModeChanged {
    /** 定位模式 */
    public ArcgisMapView.MapLocateMode mapLocateMode = ArcgisMapView.MapLocateMode.Normal;
    /** 地图是否已经移动至中心点 */
    public boolean isMyLocationCenter = false;
    /** 事件来源 地图 或 图示 */
    public ArcgisMapView mapView;

    /**
     * 地图定位模式改变
     */
    public EventMapLocateModeChanged(ArcgisMapView mapView, ArcgisMapView.MapLocateMode mapLocateMode, boolean isMyLocationCenter) {
        // The constructor always replaces the field defaults Normal and false, so a null
        // mapLocateMode argument leaves the field null.
        this.mapView = mapView;
        this.mapLocateMode = mapLocateMode;
        this.isMyLocationCenter = isMyLocationCenter;
    }
}
