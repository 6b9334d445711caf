/*
 * Loads a track's segmented points by local id inside a Callable, first reading the track record
 * to get its line-points file path.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import java.util.concurrent.Callable

class SegmentedPointsCallable(private val localId: Int): Callable<SegmentedTrackPoints?> {
    override fun call(): SegmentedTrackPoints? {
        val track = TrackDB.getInstace().getTrack(localId)
        // If no track is found, the lookup still runs with a null path.
        return TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(localId, track?.linePointsFilePath)
    }
}
