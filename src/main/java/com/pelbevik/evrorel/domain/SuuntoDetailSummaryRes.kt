/*
 * Turns an activity, held as a summary plus per-point samples, into a saved local sport record.
 * The private getters share one lazily built TrackFragmentStatistics, fed with each point that has
 * a valid latitude and longitude. TrackInfo and SportInfo are derived from those statistics and
 * the summary. saveToSport is the entry point: it first runs the time-conflict check against a
 * live recording and stored records, then builds the point list with the same filter and hands
 * everything to SportRecordManager. Database calls may throw SQLException, which passes to the
 * caller.
 */
package com.pelbevik.evrorel.domain

import base.app.config.AppConfig
import base.utils.common.DateUtil
import base.utils.common.LocationUtil
import base.utils.common.TimeUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.business.managers.GarminManager
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.evrorel.common.TrackFragmentStatistics
import com.evrorel.common.ttk.SportInfo
import com.evrorel.common.ttk.TrackInfo

import java.io.Serializable
import java.sql.SQLException
import java.util.ArrayList

data class SuuntoDetailSummaryRes @JvmOverloads constructor(
        var activityId: Long = 0,
        var summary: SuuntoDetailSummaryJson? = null,
        var pointSummarys: List<SuuntoPointSummaryJson>? = null,
        /**
         * 不序列化
         */
        @Transient
        private var fragmentStatistics: TrackFragmentStatistics? = null)
    : Serializable {

    /**
     * Built on first read and cached in fragmentStatistics, then reused until that field is null
     * again. Being transient, it is also null after deserialization, so it is rebuilt then. Points
     * with invalid coordinates are skipped, so start, end, distance and times come only from valid
     * points. A null point list yields statistics fed with nothing.
     */
    private val trackFragmentStatistics: TrackFragmentStatistics
        get() {
            if (fragmentStatistics == null) {
                fragmentStatistics = TrackFragmentStatistics()
                pointSummarys?.let {
                    for (pointSummary in it) {
                        if (LocationUtil.isValidLatLng(pointSummary.latitudeInDegree, pointSummary.longitudeInDegree)) {
                            // Seconds become milliseconds here, e.g. 90 s gives 90,000 ms, so
                            // statistics times share the unit of System.currentTimeMillis used in
                            // the conflict check.
                            fragmentStatistics!!.nextPoint(pointSummary.latitudeInDegree, pointSummary.longitudeInDegree, pointSummary.elevationInMeters, pointSummary.speedMetersPerSecond.toFloat(), pointSummary.startTimeInSeconds * 1000)
                        }
                    }
                }
            }
            return fragmentStatistics!!
        }

    private val trackInfo: TrackInfo?

        get() {
            // Returns null with fewer than two points, no summary, or a summary that maps to no
            // sport type.
            if (pointNum < 2 || summary == null) return null
            val sportType = summary!!.toSportType() ?: return null
            val trackFragmentStatistics = trackFragmentStatistics
            //track记录信息
            val trackInfo = TrackInfo()
            trackInfo.title = DateUtil.getFormatedDateYMDHMS(trackFragmentStatistics.startPointTime)
            trackInfo.subtitle = ""
            trackInfo.typeFlag = 0
            trackInfo.tracktype = sportType.get2tkTypeName()
            // Yields a string shaped like "android 2.1-45" from the version name and code.
            trackInfo.application = "android " + AppUtil.getVerName() + "-" + AppUtil.getVerCode()
            trackInfo.starttime = trackFragmentStatistics.startPointTime
            trackInfo.endtime = trackFragmentStatistics.endPointTime
            //记录时长
            trackInfo.totaltime = trackFragmentStatistics.totalTime
            trackInfo.pausetime = trackFragmentStatistics.pauseTime
            // Calories, steps and elevation gain and loss come from the summary, while distance
            // and times come from the point statistics.
            trackInfo.calorie = summary!!.activeKilocalories.toFloat()
            trackInfo.totalup = summary!!.totalElevationGainInMeters.toDouble()
            trackInfo.totaldown = summary!!.totalElevationLossInMeters.toDouble()
            trackInfo.totaldistance = trackFragmentStatistics.totalDistance
            trackInfo.steps = summary!!.steps
            return trackInfo
        }

    private val sportInfo: SportInfo?
        get() {
            // Same guard as trackInfo except that no sport type is required; every value,
            // including the first-N-distance durations, is copied from the shared statistics.
            if (pointNum < 2 || summary == null) return null
            val trackFragmentStatistics = trackFragmentStatistics
            val sportInfo = SportInfo()
            sportInfo.totalDistance = trackFragmentStatistics.totalDistance
            sportInfo.totalTime = trackFragmentStatistics.totalTime
            sportInfo.pauseTime = trackFragmentStatistics.pauseTime
            sportInfo.minPace = trackFragmentStatistics.minPace
            sportInfo.maxAltitude = trackFragmentStatistics.maxAltitude
            sportInfo.maxSpeed = trackFragmentStatistics.maxSpeed
            sportInfo.durationOfFirst400M = trackFragmentStatistics.durationOfFirst400M
            sportInfo.durationOfFirst800M = trackFragmentStatistics.durationOfFirst800M
            sportInfo.durationOfFirst1000M = trackFragmentStatistics.durationOfFirst1000M
            sportInfo.durationOfFirst1500M = trackFragmentStatistics.durationOfFirst1500M
            sportInfo.durationOfFirst2000M = trackFragmentStatistics.durationOfFirst2000M
            sportInfo.durationOfFirst5000M = trackFragmentStatistics.durationOfFirst5000M
            sportInfo.durationOfFirst10KM = trackFragmentStatistics.durationOfFirst10KM
            sportInfo.durationOfFirst20KM = trackFragmentStatistics.durationOfFirst20KM
            sportInfo.durationOfFirstHalfMarathon = trackFragmentStatistics.durationOfFirstHalfMarathon
            sportInfo.durationOfFirst30KM = trackFragmentStatistics.durationOfFirst30KM
            sportInfo.durationOfFirstMarathon = trackFragmentStatistics.durationOfFirstMarathon
            sportInfo.durationOfFirst50KM = trackFragmentStatistics.durationOfFirst50KM
            sportInfo.durationOfFirst100KM = trackFragmentStatistics.durationOfFirst100KM
            sportInfo.durationOfFirst200KM = trackFragmentStatistics.durationOfFirst200KM
            return sportInfo
        }

    /**
     * A null point list counts as zero points.
     */
    private val pointNum: Int
        get() = pointSummarys?.size.orZero()

    /**
     * 检查是否与已有运动存在时间冲突
     */
    @Throws(SQLException::class)
    private fun isConflictWithSports(): Boolean {
        val trackFragmentStatistics = trackFragmentStatistics
        // When start is not before end, for instance when no valid point was fed, no conflict is
        // reported and the database is not touched.
        if (trackFragmentStatistics.startPointTime < trackFragmentStatistics.endPointTime) {
            // A recording in progress is treated as spanning from its stored begin time to now; a
            // begin time of zero or less skips this check.
            if (SportRecordManager.getInstance().isRecording && TrackPointDB.getInstace().beginTime > 0) {
                if (TimeUtil.isTimeConflict(trackFragmentStatistics.startPointTime,
                                trackFragmentStatistics.endPointTime,
                                TrackPointDB.getInstace().beginTime,
                                System.currentTimeMillis())) {
                    if (AppConfig.DEVELOPER_MODE) ToastUtil.showToastInfo("\u9882\u62d3\u6570\u636e\u4e0e\u6b63\u5728\u8bb0\u5f55\u7684\u8fd0\u52a8\u51b2\u7a81", true)
                    // An overlap with the live recording returns at once, before stored records
                    // are queried or flagged.
                    return true
                }
            }
            val timeConflictSportRecords = SportRecordDB.getInstace().getTimeConflictSportRecords(trackFragmentStatistics.startPointTime,
                    trackFragmentStatistics.endPointTime)
            // Only records with source 0 get warn flag 1, yet any conflicting record, whatever its
            // source, makes the method return true.
            if (timeConflictSportRecords.isNotEmpty()) {
                for (sportRecord in timeConflictSportRecords) {
                    if (sportRecord.source == 0) {//仅与本地运动判断
                        SportRecordDB.getInstace().updateWarnFlag(sportRecord.id, 1)
                        if (AppConfig.DEVELOPER_MODE) ToastUtil.showToastInfo("\u9882\u62d3\u6570\u636e\u4e0e \u201c" + sportRecord.name + "\u201d \u51b2\u7a81", true)
                    }
                }
                return true
            }
        }
        return false
    }

    @Throws(SQLException::class)
    fun saveToSport(): Boolean {
        // Needs more than two points, so exactly two is rejected here although the getters accept
        // two; a null summary also returns false.
        if (summary != null && pointNum > 2) {
            //保存到本地
            //判断与已有运动时间冲突
            if (!isConflictWithSports()) {
                val sportType = summary!!.toSportType() ?: return false
                val trackInfo = trackInfo ?: return false
                val sportInfo = sportInfo ?: return false
                // Capacity is the total count, an upper bound since invalid points are dropped by
                // the same coordinate test used for the statistics, keeping list and statistics in
                // step.
                val points = ArrayList<LineLatlng>(pointNum)
                pointSummarys?.let {
                    for (pointSummary in it) {
                        if (LocationUtil.isValidLatLng(pointSummary.latitudeInDegree, pointSummary.longitudeInDegree)) {
                            val line = LineLatlng(pointSummary.latitudeInDegree, pointSummary.longitudeInDegree, pointSummary.elevationInMeters)
                            line.time = pointSummary.startTimeInSeconds * 1000
                            line.speed = pointSummary.speedMetersPerSecond.toFloat()
                            points.add(line)
                        }
                    }
                }

                // Receives the same cached statistics that produced trackInfo and sportInfo, so
                // all three describe the same points; success is a non-null record.
                val sportRecord = SportRecordManager.getInstance().splitDatasToSportRecord(
                        trackInfo, 0, sportInfo, 3, points, trackFragmentStatistics, sportType,
                        false, null)
                if (AppConfig.DEVELOPER_MODE && sportRecord != null) {
                    ToastUtil.showToastInfo("\u9882\u62d3\u6570\u636e\u540c\u6b65\u6210\u529f\uff1a" + sportRecord.name, true)
                    GarminManager.recordLog("\u9882\u62d3\u6570\u636e\u540c\u6b65\u6210\u529f\uff1a" + summary)
                }
                return sportRecord != null
            } else {
                // A conflict only logs the summary, then the method falls through to return false.
                GarminManager.recordLog("\u4e0e\u672c\u5730\u6709\u51b2\u7a81\uff1a" + summary)
            }

        }
        return false
    }
}
