/*
 * Pairs a map view with an upload-state event. When run, it posts a DraftRefreshTask to the view
 * 1500 ms later, so the overlay refresh happens after that delay and not at once.
 */
package com.pelbevik.evrorel.map.view;

import com.pelbevik.evrorel.domain.events.EventLocationPicsUploadStateChange;

class UploadStateRefresher implements Runnable {

    final ArcgisMapView mapView;

    final EventLocationPicsUploadStateChange change;

    UploadStateRefresher(ArcgisMapView mapView, EventLocationPicsUploadStateChange change) {
        this.mapView = mapView;
        this.change = change;
    }

    public void run() {
        mapView.postDelayed(new DraftRefreshTask(this), 1500);
    }
}
