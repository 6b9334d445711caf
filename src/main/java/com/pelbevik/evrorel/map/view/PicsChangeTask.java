/*
 * Updates the picture overlay after a picture change, skipping the update when there is no
 * overlay. Change type 0 passes the whole draft and any other type passes only its id, the reverse
 * of DraftRefreshTask.
 */
package com.pelbevik.evrorel.map.view;

class PicsChangeTask implements Runnable {

    final PicsChangeHandler handler;

    PicsChangeTask(PicsChangeHandler handler) {
        this.handler = handler;
    }

    public void run() {
        if (handler.mapView.positionPictureOverlay != null)
            if (handler.change.type == 0)
                handler.mapView.positionPictureOverlay.onPicsChanged(handler.change.draft);
            else
                handler.mapView.positionPictureOverlay.onPicsChangedById(handler.change.draft.id);
    }
}
