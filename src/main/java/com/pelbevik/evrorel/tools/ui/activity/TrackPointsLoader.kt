/*
 * Loads a track's points from the database as a Callable and hands them to the activity in two
 * forms. The first is segmented path points, read using the track's line-points file with 3000 as
 * the last argument. The second is the history points list.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import java.util.ArrayList
import java.util.concurrent.Callable

class TrackPointsLoader(private val track: Track, private val activity: TrackSportShareActivity):Callable<Unit> {
    override fun call() {
        TrackSportShareActivity.setPathPoints(activity,TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track.id,track.linePointsFilePath,3000))
        TrackSportShareActivity.setTrackPoints(activity,TrackPointDB.getInstace().getHisPointsByLocalId(track.id)as ArrayList<TrackPoint>)
    }
}
