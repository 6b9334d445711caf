/*
 * Holds a map view and a pictures-change event. When run, it schedules a PicsChangeTask on that
 * view 1000 ms later, and the task reads both values back through this object.
 */
package com.pelbevik.evrorel.map.view;

import com.pelbevik.evrorel.domain.events.EventLocationPicsChange;

class PicsChangeHandler implements Runnable {

    final ArcgisMapView mapView;

    final EventLocationPicsChange change;

    PicsChangeHandler(ArcgisMapView mapView, EventLocationPicsChange change) {
        this.mapView = mapView;
        this.change = change;
    }

    public void run() {
        mapView.postDelayed(new PicsChangeTask(this), 1000);
    }
}
