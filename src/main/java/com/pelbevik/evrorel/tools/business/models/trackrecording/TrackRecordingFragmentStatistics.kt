/*
 * Collects the points of one track fragment and mirrors the running totals that a
 * TrackFragmentStatistics accumulator computes from those points.
 */
package com.pelbevik.evrorel.tools.business.models.trackrecording

import com.pelbevik.evrorel.tools.model.LineLatlng
import com.evrorel.common.TrackFragmentStatistics

/**
 * 轨迹片段统计对象
 */
class TrackRecordingFragmentStatistics {
    var beginTime = 0L
    var endTime = 0L//结束时间
    var totalTime = 0L//总用时
    var pauseTime = 0L//停留时间
    var totalDistance = 0.0
    var totalUp = 0.0
    var totalDown = 0.0
    //点列表
    val linePoints = ArrayList<LineLatlng>()
    //当前点数量
    val pointNum : Int get() = linePoints.size

    private val statistics = TrackFragmentStatistics()

    fun newTrackPoint(point: LineLatlng){
        // Each point goes to the accumulator first, then every total is copied back. The fields
        // reflect the newest point before it is appended to linePoints.
        statistics.nextPoint(point.gpsLatlng.latitude, point.gpsLatlng.longitude, point.altitude, point.speed, point.time)
        statistics.let {
            totalDistance = it.totalDistance
            totalTime = it.totalTime
            pauseTime = it.pauseTime
            beginTime = it.startPointTime
            endTime = it.endPointTime
            totalUp = it.totalUp
            totalDown = it.totalDown
        }
        linePoints.add(point)
    }
}
