/*
 * Carries a float rotation and the ArcgisMapView it came from; the constructor always replaces the
 * defaults 0 and null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * 地图旋转角度改变
 *
 */
public class EventMapRotateChanged {
    /** 旋转角度 */
    public float rotate = 0;

    /** 地图视图 */
    public ArcgisMapView mapView = null;

    public EventMapRotateChanged(ArcgisMapView mapView, float rotate) {
        this.rotate = rotate;
        this.mapView = mapView;
    }
}
