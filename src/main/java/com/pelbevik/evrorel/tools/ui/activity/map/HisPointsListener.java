/*
 * Receives the history points loaded for a track and shows them as a marker layer on the preview
 * activity's map. It reaches that activity and the track through the TrackLineListener that
 * started the load.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.map.cluster.marker.HisPointLayer;

import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.List;

class HisPointsListener extends TNotifyListener<List<TrackPoint>> {

    final TrackLineListener lineListener;

    HisPointsListener(TrackLineListener lineListener, boolean async) {
        super(async);
        this.lineListener = lineListener;
    }

    @Override
    public void onSucceed(List<TrackPoint> result) {
        super.onSucceed(result);

        // The first result creates a layer named and keyed by the track and attaches it to the map
        // view. Later results only replace its items, so the layer is attached once.
        if (lineListener.activity.trackLayer == null) {
            lineListener.activity.trackLayer = new HisPointLayer(lineListener.track.name,
                    lineListener.track.id, result, false);
            lineListener.activity.trackLayer.attachToMapView(lineListener.activity.getMapView());
        } else {
            lineListener.activity.trackLayer.setItems(result);
        }
    }

}
