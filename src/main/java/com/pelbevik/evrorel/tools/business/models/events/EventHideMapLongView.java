/*
 * Names the ArcgisMapView whose long-press view should be hidden; the reference is final and set
 * once.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.map.view.ArcgisMapView;

/**
 * 隐藏长按后出现的view
 */
public class EventHideMapLongView {
    public final ArcgisMapView mapView;

    public EventHideMapLongView(ArcgisMapView mapView) {
        this.mapView = mapView;
    }
}
