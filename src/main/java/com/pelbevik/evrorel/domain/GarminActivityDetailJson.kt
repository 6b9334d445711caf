/*
 * Turns one downloaded activity detail, a summary plus a list of timed samples, into a local sport
 * record. Samples with valid coordinates are fed once into a cached TrackFragmentStatistics, which
 * getTrackInfo and getSportInfo read along with the summary totals. saveToSport is the entry
 * point: it checks the sample count and rejects activities whose time span overlaps a recording in
 * progress or a stored record. It then builds the track points and hands everything to
 * SportRecordManager. Database errors from the conflict check or the save propagate as
 * SQLException.
 */
package com.pelbevik.evrorel.domain

import app.util.DateUtil
import app.util.GeoUtils
import app.util.TimeUtils
import app.toast.ToastManager
import app.config.AppConfig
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

class GarminActivityDetailJson : Serializable {

    var summary: GarminActivityDetailSummaryJson? = null

    var samples: List<GarminActivityDetailSampleJson>? = null

    /**
     * Counts every sample, including those with invalid coordinates, so the statistics may hold
     * fewer points than this number; null samples give 0.
     */
    private val pointNum: Int
        get() = samples?.size.orZero()

    /**
     * Marked transient so Java serialization skips it; it is rebuilt on first use after
     * deserialization.
     */
    @Transient
    private var fragmentStatistics: TrackFragmentStatistics? = null

    /**
     * Fills the statistics on the first call and returns the same instance afterwards, so samples
     * replaced after that call are not reflected. Samples failing GeoUtils.isValidCoordinate are
     * skipped, and times go from seconds to milliseconds, e.g. 90 becomes 90000.
     */
    fun getTrackFragmentStatistics(): TrackFragmentStatistics {
        if (fragmentStatistics == null) {
            fragmentStatistics = TrackFragmentStatistics()
            val samples = this.samples
            if (samples != null && samples.isNotEmpty()) {
                for (sample in samples) {
                    if (GeoUtils.isValidCoordinate(sample.latitudeInDegree, sample.longitudeInDegree)) {
                        fragmentStatistics!!.nextPoint(sample.latitudeInDegree, sample.longitudeInDegree,
                                sample.elevationInMeters, sample.speedMetersPerSecond.toFloat(), sample.startTimeInSeconds * 1000)
                    }
                }
            }
        }
        return fragmentStatistics!!
    }

    /*获取TrackInfo*/
    fun getTrackInfo(): TrackInfo? {
        // Returns null for fewer than two samples, a missing summary, or an activity type that
        // toSportType does not map.
        if (pointNum < 2) {
            return null
        }
        val summary = this.summary ?: return null
        val sportType = summary.toSportType() ?: return null
        val fragmentStatistics = getTrackFragmentStatistics()
        val info = TrackInfo()
        // Times and distance come from the sample statistics, while calories, elevation gain and
        // loss, and steps come from the summary.
        info.title = DateUtil.formatDateTime(fragmentStatistics.startPointTime)
        info.subtitle = ""
        info.typeFlag = 0
        info.tracktype = sportType.get2tkTypeName()
        info.application = "android ${AppUtil.getVerName()}-${AppUtil.getVerCode()}"
        info.starttime = fragmentStatistics.startPointTime
        info.endtime = fragmentStatistics.endPointTime
        info.totaltime = fragmentStatistics.totalTime
        info.pausetime = fragmentStatistics.pauseTime
        info.calorie = summary.activeKilocalories.toFloat()
        info.totalup = summary.totalElevationGainInMeters
        info.totaldown = summary.totalElevationLossInMeters
        info.totaldistance = fragmentStatistics.totalDistance
        info.steps = summary.steps
        return info
    }

    /*获取SportInfo*/
    fun getSportInfo(): SportInfo? {
        // Same sample and summary guard as getTrackInfo, but no sport type is required here.
        if (pointNum < 2) {
            return null
        }
        this.summary ?: return null
        val fragmentStatistics = getTrackFragmentStatistics()
        val info = SportInfo()
        info.totalDistance = fragmentStatistics.totalDistance
        info.totalTime = fragmentStatistics.totalTime
        info.pauseTime = fragmentStatistics.pauseTime

        info.minPace = fragmentStatistics.minPace
        info.maxAltitude = fragmentStatistics.maxAltitude
        info.maxSpeed = fragmentStatistics.maxSpeed

        info.durationOfFirst400M = fragmentStatistics.durationOfFirst400M
        info.durationOfFirst800M = fragmentStatistics.durationOfFirst800M
        info.durationOfFirst1000M = fragmentStatistics.durationOfFirst1000M
        info.durationOfFirst1500M = fragmentStatistics.durationOfFirst1500M
        info.durationOfFirst2000M = fragmentStatistics.durationOfFirst2000M
        info.durationOfFirst5000M = fragmentStatistics.durationOfFirst5000M
        info.durationOfFirst10KM = fragmentStatistics.durationOfFirst10KM
        info.durationOfFirst20KM = fragmentStatistics.durationOfFirst20KM
        info.durationOfFirstHalfMarathon = fragmentStatistics.durationOfFirstHalfMarathon
        info.durationOfFirst30KM = fragmentStatistics.durationOfFirst30KM
        info.durationOfFirstMarathon = fragmentStatistics.durationOfFirstMarathon
        info.durationOfFirst50KM = fragmentStatistics.durationOfFirst50KM
        info.durationOfFirst100KM = fragmentStatistics.durationOfFirst100KM
        info.durationOfFirst200KM = fragmentStatistics.durationOfFirst200KM
        return info
    }

    @Throws(SQLException::class)
    private fun isConflictWithSports(): Boolean {
        val fragmentStatistics = getTrackFragmentStatistics()
        // The conflict checks run only when the start time is before the end time; otherwise no
        // conflict is reported.
        if (fragmentStatistics.startPointTime < fragmentStatistics.endPointTime) {
            //先判断正在记录的运动和即将保存的运动是否有交叉。有则不保存该运动
            val sportRecordManager = SportRecordManager.getInstance()
            // An ongoing recording counts only when a sport type is set and its begin time is
            // positive; its window runs from that begin time to the current clock time.
            if (sportRecordManager.hasSportType() && TrackPointDB.getInstace().beginTime > 0 &&
                    TimeUtils.isTimeConflict(fragmentStatistics.startPointTime, fragmentStatistics.endPointTime, TrackPointDB.getInstace().beginTime, System.currentTimeMillis())) {
                if (AppConfig.debugFlag) {
                    ToastManager.showText("佳明数据与正在记录的运动冲突", true)
                }
                return true
            }
            // Any overlapping stored record blocks the save, but only records with source 0 get
            // their warn flag set to 1.
            val timeConflictSportRecords = SportRecordDB.getInstace().getTimeConflictSportRecords(fragmentStatistics.startPointTime, fragmentStatistics.endPointTime)
            if (timeConflictSportRecords.isNotEmpty()) {
                //给有冲突且来源为0的本地运动记录打上警告标记
                for (record in timeConflictSportRecords) {
                    if (record.source == 0) {
                        SportRecordDB.getInstace().updateWarnFlag(record.id, 1)
                        if (AppConfig.debugFlag) {
                            ToastManager.showText("佳明数据与 “${record.name}” 冲突", true)
                        }
                    }
                }
                return true
            }
        }
        return false
    }

    @Throws(SQLException::class)
    fun saveToSport(): Boolean {
        val summary = this.summary ?: return false
        // Needs at least three samples, stricter than the two that getTrackInfo and getSportInfo
        // accept, so exactly two samples returns false here.
        if (pointNum <= 2) {
            return false
        }
        // The conflict check runs before the sport type is mapped, so warn flags can be written
        // even for an activity whose type later makes this return false.
        if (isConflictWithSports()) {
            GarminManager.recordLog("与本地有冲突：$summary")
            return false
        }
        val sportType = summary.toSportType() ?: return false
        val info = this.getTrackInfo() ?: return false
        val sportInfo = this.getSportInfo() ?: return false
        // Uses the same coordinate filter and seconds-to-milliseconds conversion as the
        // statistics, so points and statistics describe the same samples.
        val lineLatlngs = ArrayList<LineLatlng>(pointNum)
        for (sample in samples!!) {
            if (GeoUtils.isValidCoordinate(sample.latitudeInDegree, sample.longitudeInDegree)) {
                val latlng = LineLatlng(sample.latitudeInDegree, sample.longitudeInDegree, sample.elevationInMeters)
                latlng.time = sample.startTimeInSeconds * 1000
                latlng.speed = sample.speedMetersPerSecond.toFloat()
                lineLatlngs.add(latlng)
            }
        }
        val sportRecord = SportRecordManager.getInstance().createSportRecord(info, 0,
                sportInfo, 3, lineLatlngs, getTrackFragmentStatistics(), sportType, false, null)
        if (AppConfig.debugFlag && sportRecord != null) {
            ToastManager.showText("佳明数据同步成功：${sportRecord.name}", true)
            GarminManager.recordLog("佳明数据同步成功：$summary")
        }
        // True only when the manager returned a record; the toast and log above also need debug
        // mode.
        return sportRecord != null
    }

}
