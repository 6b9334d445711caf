/*
 * Supplier that returns the track-point list cached for PostEditActivity under EXTRA_TRACK_POINTS,
 * passing an empty list as the fallback argument; the return type still allows null.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.utils.IntentUtil

/**
 * 轨迹点提供器
 */
internal object TrackPointsProvider : Function0<ArrayList<TrackPoint>?> {

    override fun invoke(): ArrayList<TrackPoint>? {
        return IntentUtil.getCachedIntentObject<ArrayList<TrackPoint>>(
            PostEditActivity::class.java, "EXTRA_TRACK_POINTS", ArrayList())
    }
}
