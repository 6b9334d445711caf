/*
 * Carries a map view, its new locate mode and whether the own location should be moved to the
 * centre.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * （地图）从轨迹进入锁定定位模式
 */
public class EventMapLocateModeChanged {


    /** 地图定位状态 */
    public ArcgisMapView.MapLocateMode mapLocateMode = ArcgisMapView.MapLocateMode.Normal;

    /** 地图定位点移动到中心点 */
    public boolean isMyLocationCenter = false;

    /** 不允许编辑的地图视图 */
    public ArcgisMapView mapView;


    /**
     * The first argument is stored in mapView, and this constructor replaces the Normal and false
     * field defaults with the arguments.
     */
    public EventMapLocateModeChanged(ArcgisMapView disEditeMapView, ArcgisMapView.MapLocateMode mapLocateMode, boolean isMyLocationCenter) {
        mapView = disEditeMapView;
        this.mapLocateMode = mapLocateMode;
        this.isMyLocationCenter = isMyLocationCenter;
    }
}
