/*
 * Carries a reference to the BaseMapView involved, so subscribers act on that exact view instance
 * rather than a copy.
 */
package com.pelbevik.evrorel.domain.events;

import com.evrorel.map.view.BaseMapView;

/**
 * 地图缩放按钮被点击
 */

public class EvenMapZoomButtonClicked {
    public BaseMapView mapView;

    public EvenMapZoomButtonClicked(BaseMapView mapView) {
        this.mapView = mapView;
    }
}
