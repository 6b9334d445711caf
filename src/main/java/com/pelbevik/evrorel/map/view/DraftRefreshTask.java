/*
 * Runs after the delay set by UploadStateRefresher and tells the picture overlay that an upload
 * state changed. It passes only the draft id when the change type is 0 and the whole draft
 * otherwise, and does nothing if no overlay exists.
 */
package com.pelbevik.evrorel.map.view;

class DraftRefreshTask implements Runnable {

    final UploadStateRefresher refresher;

    DraftRefreshTask(UploadStateRefresher refresher) {
        this.refresher = refresher;
    }

    public void run() {
        if (refresher.mapView.positionPictureOverlay != null)
            if (refresher.change.type == 0)
                refresher.mapView.positionPictureOverlay.onUploadStateChangedById(refresher.change.draft.id);
            else
                refresher.mapView.positionPictureOverlay.onUploadStateChanged(refresher.change.draft);
    }
}
