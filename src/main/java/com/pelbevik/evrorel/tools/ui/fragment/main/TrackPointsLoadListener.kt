/*
 * Receives loaded history track points and puts them on the activity's history layer, creating
 * that layer on first use.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.evrorel.tools.business.managers.TrackRecorder as TrackManager
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener
import app.map.cluster.marker.HisPointLayer

class TrackPointsLoadListener(private val trackManager: TrackManager, showLoading: Boolean, private val activity: TabTrackActivity) : TNotifyListener<List<TrackPoint>>(showLoading) {

    override fun onSucceed(his: List<TrackPoint>) {
        super.onSucceed(his)
        val track = activity.getTrackRecorder()?.currentTrack
        // With no current track, the points are dropped and no layer is created.
        if (track != null) {
            if (activity.getHisPointLayer() == null) {
                // The layer is created once from the current track's name and id, then reused.
                activity.setHisPointLayer(HisPointLayer(track.name, trackManager.currentTrackId, null, false))
                activity.getHisPointLayer()?.setSourceName(activity.getSourceName())
            }
            activity.getHisPointLayer()?.setItems(his)
        }
    }
}
