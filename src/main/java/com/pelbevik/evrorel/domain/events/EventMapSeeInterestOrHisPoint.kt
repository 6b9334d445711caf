/*
 * Event asking the given map view to show interest or history points from data, with a position
 * and optional track details.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.model.LineLatlng

/**
 * 在地图中显示兴趣点或者历史点
 */
class EventMapSeeInterestOrHisPoint @JvmOverloads constructor(val dataType: Int, val data: List<Any>, val position:Int,val mapView: ArcgisMapView, val trackName: String? = "", val isServer:Boolean? = false, val serverTrackId:Int? = 0,
        val allPoint: List<LineLatlng>? = null, val totalDistance: Double? = null) {
    /**
     * These codes have the same values as those in EventInterestOrHisPointChanged, so a dataType
     * code means the same thing in both events.
     */
    companion object {
        const val STATE_INTEREST_POINT = 0 // 兴趣点
        const val STATE_TRACK_HIS_POINT = 1 // 轨迹历史点
        const val STATE_SPORT_HIS_POINT = 2 // 运动历史点
    }
}
