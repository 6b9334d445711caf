/*
 * Two-method callback over indexed LineLatlng points: a Boolean break test and a per-point visit
 * that receives TrackFragmentStatistics.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.evrorel.tools.model.LineLatlng
import com.evrorel.common.TrackFragmentStatistics

interface FragmentForEach {
    fun isBreaking(index: Int, point: LineLatlng): Boolean
    fun forEachIndex(index: Int, point: LineLatlng, statistics: TrackFragmentStatistics)
}
