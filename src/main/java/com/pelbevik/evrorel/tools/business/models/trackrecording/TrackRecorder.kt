/*
 * Records one sport track. It accepts location points, filters them and appends them to the point
 * file, keeps per-fragment statistics, and mirrors the totals into the track's database row.
 * Points arrive through newTrackPoint or resumeInterruptPoints, or are replayed by initPoints.
 * Live points, backfilled points and pause/restart markers all end in addToFile, which updates
 * statistics, writes file and row, triggers voice announcements and notifies listeners.
 * recordStatus 2 marks a pause and 1 opens a new fragment. resumeTime and isNeedNewFragment are
 * persisted, so a pending resume survives a restart. A periodic timeTickSportPlan call drives
 * cadence/stride logging and sport-target announcements.
 */
package com.pelbevik.evrorel.tools.business.models.trackrecording

import com.pelbevik.evrorel.tools.config.DeveloperConfig
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.bluetooth.BluetoothTeamHelper
import com.pelbevik.evrorel.domain.SportTarget
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint
import com.pelbevik.evrorel.thirdcompany.ThirdCompanyRecordManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.RecordingManager
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.bindata.CadenceBin
import com.pelbevik.evrorel.tools.business.models.bindata.StepBin
import com.pelbevik.evrorel.tools.business.models.bindata.StrideBin
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.db.access.sport.SportBestRecordDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.locateprocess.db.LocationStore
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider
import com.pelbevik.evrorel.tools.utils.AltitudeFilter
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.SpeedFilter
import com.pelbevik.evrorel.tools.utils.TimeTickerUtil
import com.pelbevik.evrorel.tools.weather.WeatherInfoFetcher
import com.pelbevik.evrorel.tts.TtsManager
import com.pelbevik.evrorel.tts.TtsTexts
import com.evrorel.common.PointsPaceCaculater
import com.evrorel.common.ttk.GpsLocation
import com.evrorel.utils.AppContextHolder
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.evrorel.utils.ResourceUtil
import org.jetbrains.anko.doAsync
import java.io.File
import java.sql.SQLException
import kotlin.math.abs

/**
 * 轨迹记录
 *
 * [trackId] 轨迹在本地数据表中的ID
 */
class TrackRecorder(val trackId: Int, val trackPointFilePath: String, val stepBinFilePath: String, val cadenceBinFilePath: String, val strideBinFilePath: String, trackBeginTime: Long) {

    //记录所有轨迹点，用于绘制轨迹线
    private val allLinePoints = ArrayList<LineLatlng>()

    //最后一个记录的有效点，其状态用于判断当前是否处于暂停状态
    var lastRecordedPoint: LineLatlng? = null
        /**
         * Only addToStatistics assigns this, always to the point just added, so null means no
         * point has been recorded yet.
         */
        private set

    /**
     * Every point passes through it in addToStatistics; a point that follows a pause marker
     * restarts its pace calculation, and getAvgPace reads its result.
     */
    private val paceCaculater = PointsPaceCaculater()
    //按轨迹段记录的统计信息
    val fragments = ArrayList<TrackRecordingFragmentStatistics>()

    /**
     * 600000 ms is ten minutes; with the distance threshold below it throttles live-weather
     * requests in newTrackPoint.
     */
    private val WEATHER_UPDATE_INTERVAL = 600000L
    /**
     * Compared with the growth of totalDistance since the last request, in the same units as
     * totalDistance.
     */
    private val WEATHER_UPDATE_DISTANCE = 5000.0
    /**
     * Starts at 0, so the first accepted point always requests weather, since the current time
     * minus 0 exceeds the interval.
     */
    private var lastWeatherUpdateTime: Long = 0L
    private var lastWeatherUpdateDistance: Double = 0.0

    private val KeyTrackRecorderIsNeedNewFragment = "TrackRecorderIsNeedNewFragment"
    /**
     * Set after a manual pause; the next recorded point then carries recordStatus 1 so
     * addToStatistics opens a new fragment. The setter writes through to preferences so the flag
     * survives a process restart.
     */
    var isNeedNewFragment = SpUtils.getBoolean(KeyTrackRecorderIsNeedNewFragment, false)
        set(value) {
            field = value
            SpUtils.setBoolean(KeyTrackRecorderIsNeedNewFragment, value)
        }

    private val KeyTrackRecorderResumeTime = "TrackRecorderResumeTime"
    /**
     * Time resume was pressed, or 0 when no resume is pending. newTrackPoint or pauseRecord turns
     * it into a restart marker and resets it to 0; persisted like the flag above.
     */
    private var resumeTime = SpUtils.getLong(KeyTrackRecorderResumeTime, 0)
        set(value) {
            field = value
            SpUtils.setLong(KeyTrackRecorderResumeTime, value)
        }

    /**
     * 轨迹在本地数据库中显示的开始时间（点过开始键的时间）
     */
    val trackBeginTime: Long
    /**
     * Created only when the sport records steps and the real-time step switch is on; otherwise it
     * stays null and all step logging is skipped.
     */
    private var stepRealtimeInfoCaculater: StepRealtimeInfoCaculater? = null

    init {
        this.trackBeginTime = trackBeginTime

        if (isNeedRecordStep() && DeveloperConfig.isRealTimeStep) {
            // Each new stride value is appended as a StepBin with the current moving time and
            // distance; nothing is written while totalTime is still 0, i.e. before any fragment
            // has accumulated time.
            StepRealtimeInfoCaculater { stride ->
                val time = totalTime
                if (time > 0) {
                    StepBin(System.currentTimeMillis(), stride, time, totalDistance).appendToFile(stepBinFilePath)
                }
            }.apply {
                // Stopped again in stopRecord.
                start()
                stepRealtimeInfoCaculater = this
            }
        }
    }

    /**
     * Returns the live backing list, not a copy, so callers also see points added later.
     */
    fun getAllLinePoints(): List<LineLatlng> = allLinePoints

    /**
     * 从数据库初始化所有轨迹点、统计信息
     */
    fun initPoints() {
        val points = TrackPointDB.getInstace().getTrackPointsByLocalId(trackId, trackPointFilePath)
        // Loads this track's stored points and replays them through the overload below.
        initPoints(points)
    }

    /**
     * 从点集合初始化所有轨迹点、统计信息
     */
    fun initPoints(points: List<LineLatlng>) {
        for (point in points) {
            // Replayed points only rebuild statistics; they are not written to the file or row
            // again and do not pass the speed and altitude filters.
            addToStatistics(point)
        }
        // After a replay the recording counts as interrupted: unless the last stored point is
        // already a pause marker, a pause copy of it is appended through addToFile, which does
        // persist it. With no stored points nothing is added.
        lastRecordedPoint?.run {
            if (recordStatus != 2) {//最后一个点不是暂停点时，补一个暂停点
                addToFile(LineLatlng(this).apply {
                    recordStatus = 2
                })
            }
        }
        TimeTickerUtil.getInstace().startTimer("key_track_record")
        // Announcement counters restart at 0. With 1000 per announcement and 3500 restored, the
        // next ordinary point gives index 3, a jump of more than one, so the per-interval time
        // announced is 0.
        clearCheckTtsInfo()

        lastTickPlanTime = 0
    }

    /**
     * 新增轨迹点
     */
    @Synchronized
    fun newTrackPoint(point: LineLatlng): Boolean {
        // The backfill raises this flag under the same lock this method holds, so once it is set
        // no live point is added until resumeInterruptPoints finishes.
        if (isResumeInterruptPoints)
            return false
        // Points are also dropped while the user has not yet confirmed whether to restore an
        // earlier recording.
        if (TrackRecordManager.getInstance().isResumeRecordNotConfirmed())//等待确认是否需要恢复数据
            return false
        if (!GeoUtils.isValidLatLng(point.gpsLatlng.latitude, point.gpsLatlng.longitude))
            return false
        if (!TrackRecordManager.getInstance().isRecordingPoints())
            return false

        // Checked against the previous point: older timestamps are dropped, and so is a point at
        // identical coordinates with the same status.
        lastRecordedPoint?.run {
            if (point.time < time)
                return false
            if (gpsLatlng.latitude == point.gpsLatlng.latitude && gpsLatlng.longitude == point.gpsLatlng.longitude
                    && recordStatus == point.recordStatus)
                return false
        }
        // With a non-negative previous time, negative times are already rejected above, so this
        // fills in the time only when there is no previous point.
        if (point.time < 0)
            point.time = System.currentTimeMillis()

        // Both filters keep history from earlier calls, so each live point must pass through them
        // exactly once and in arrival order.
        point.speed = speedFilter.newSpeed(point.speed.toDouble()).toFloat()
        point.altitude = altitudeFilter.newAltitude(point.altitude, point.gpsLatlng)
        lastRecordedPoint?.run {
            // If the previous point is a pause marker and a resume is pending, a restart marker at
            // resumeTime is written first with this point's position: status 1 after a manual
            // pause, 3 after an auto pause. Both persisted values are then cleared.
            if (recordStatus == 2 && resumeTime != 0L) {//如果没记录恢复的点，在这里先加个恢复点
                addToFile(LineLatlng(point).apply {
                    recordStatus = if (isNeedNewFragment) 1 else 3
                    time = resumeTime
                })
                resumeTime = 0L
                isNeedNewFragment = false
            }
        }
        // When no restart marker was written above but a new fragment is still requested, this
        // point itself opens the fragment.
        if (isNeedNewFragment) {
            point.recordStatus = 1
            isNeedNewFragment = false
        }
        addToFile(point)
        BluetoothTeamHelper.addLocationForSendTeams(point)

        //更新实时天气
        if (System.currentTimeMillis() - lastWeatherUpdateTime >= WEATHER_UPDATE_INTERVAL
                || (totalDistance - lastWeatherUpdateDistance) >= WEATHER_UPDATE_DISTANCE) {
            lastWeatherUpdateTime = System.currentTimeMillis()
            lastWeatherUpdateDistance = totalDistance
            WeatherInfoFetcher.getLiveWeatherInfoByLatlng(point.gpsLatlng) { info ->
                if (info != null) SpUtils.saveLiveWeatherInfo(info)
            }
        }
        // True only when the point was stored.
        return true
    }

    /**
    暂停记录
     */
    fun pauseRecord(isAutoPaused: Boolean) {
        pauseRecord(isAutoPaused, System.currentTimeMillis())
    }

    fun pauseRecord(isAutoPaused: Boolean, pauseTime: Long) {
        // Three cases: a last point that is not a pause marker gets one pause copy at pauseTime. A
        // last pause marker with a pending resume (resumed, but no new point arrived) gets a
        // status 3 marker at resumeTime and then a new pause marker. Already paused with no
        // pending resume, or no points, adds nothing.
        lastRecordedPoint?.run {
            if (recordStatus != 2) {
                //如果有最后一个点，并且其状态不是暂停，那么就需要添加一个暂停状态的点
                addToFile(LineLatlng(this).apply {
                    recordStatus = 2
                    time = pauseTime
                })
            } else if (resumeTime > 0) {//如果有最后一个点，并且其状态是暂停，那么先补一个恢复点，再添加暂停点
                addToFile(LineLatlng(this).apply {
                    recordStatus = 3
                    time = resumeTime
                })
                addToFile(LineLatlng(this).apply {
                    recordStatus = 2
                    time = pauseTime
                })
            }
        }
        // Manual pauses make the next point start a new fragment; auto pauses continue the current
        // one.
        isNeedNewFragment = !isAutoPaused
        // A pending resume is either written out above or dropped here.
        resumeTime = 0L

        updateTrackDbValue()
        log("pauseRecord  isAutoPaused = $isAutoPaused")
    }

    /**
    恢复记录
     */
    fun resumeRecord() {
        // Only the time is noted; the restart marker is written later by newTrackPoint with the
        // next point's position, or by pauseRecord if the user pauses again first.
        resumeTime = System.currentTimeMillis()
        updateTrackDbValue()
        log("resumeRecord  resumeTime = $resumeTime")
    }

    @Volatile
    private var isResumeInterruptPoints = false

    /**
     * 补上中断时间段的轨迹点
     *
     * 耗时操作，请放在后台线程中运行
     */
    fun resumeInterruptPoints() {
        // Needs a stored track row and a last point with a positive time, which becomes the lower
        // bound of the stored-location query.
        if (trackId < 1) {
            return
        }
        val lastPoint = lastRecordedPoint ?: return
        if (lastPoint.time < 1)//必须先记录一个点后才能补上中断时间段的轨迹
            return
        // Setting the flag inside the recorder lock waits for any running newTrackPoint to finish;
        // the query and inserts themselves then run outside the lock.
        synchronized(this) {
            isResumeInterruptPoints = true
        }
        try {
            val locations = LocationStore.queryRange(AppContextHolder.context, lastPoint.time, System.currentTimeMillis())
            if (locations.isNotEmpty()) {
                locations.forEach {
                    // Each stored location goes straight to addToFile, bypassing the filters and
                    // duplicate checks; a failure on one location is printed and the rest are
                    // still added.
                    try {
                        addToFile(LineLatlng(0, LatLng(it.latitude, it.longitude, false), it.altitude, it.speed, it.accuracy, it.time.toLong(), 0f, TrackRecordManager.getInstance().getLocationProvider(it.provider)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                log("resume  ${locations.size} points  to  track $trackId")
            }
        } finally {
            // Cleared in finally so a failing query cannot leave newTrackPoint rejecting every
            // later point.
            isResumeInterruptPoints = false
        }
    }

    /**
     * 停止记录
     */
    fun stopRecord() {
        // Writes the final totals, then stops step sampling; no pause marker is written here.
        updateTrackDbValue()
        stepRealtimeInfoCaculater?.run {
            stop()
        }
        log("stopRecord")
    }

    /**
     * 最大的海拔
     */
    var maxAltitude = 0.0

    /**
     * 最小的海拔
     */
    var minAltitude = 0.0

    /**
     * 最快的速度
     */
    var maxSpeed = 0.0f

    /**
     * 最慢的速度
     */
    var minSpeed = 0.0f

    /**
     * Last cadence/stride values written and when, so unchanged samples can be skipped.
     */
    private var lastStepTime = 0L
    private var lastCadence: Float? = null
    private var lastStride: Float? = null

    /**
     * Called on each timer tick. A sample is written when both values exist, totalTime is
     * positive, and cadence or stride changed or 3000 ms passed since the last write; unchanged
     * values therefore produce one line every 3 s.
     */
    private fun recordRealtimeInfos() {
        stepRealtimeInfoCaculater?.run {
            val nCadence = cadence
            val nStride = stride
            if (nCadence != null && nStride != null) {
                val curTime = System.currentTimeMillis()
                val time = totalTime
                if (time > 0 && (lastCadence != nCadence || lastStride != nStride || (curTime - lastStepTime) >= 3000)) {
                    CadenceBin(curTime, nCadence, time).appendToFile(cadenceBinFilePath)
                    StrideBin(curTime, nStride, time).appendToFile(strideBinFilePath)
                    lastCadence = nCadence
                    lastStride = nStride
                    lastStepTime = curTime
                }
            }
        }
    }

    /**
     * 更新显示在数据库中的轨迹数据
     */
    private fun updateTrackDbValue() {
        val lastPoint = lastRecordedPoint
        // Without any recorded point there is nothing valid to store.
        if (lastPoint == null) {//还没有记录到一个正常点，下面的属性不能更新
            return
        }

        val updateFields = HashMap<String, Any?>()
        // On the very first point only its time is stored, and the persisted fragment/resume
        // values are reset, so state left in preferences cannot affect the first fragment.
        if (allLinePoints.size == 1) {
            updateFields["firstPointTime"] = lastPoint.time
            isNeedNewFragment = false
            resumeTime = 0
        } else {
            // From the second point on, elapsed time, pause time and distance are refreshed with
            // every call.
            updateFields["elapsedTime"] = realTotalTimeToCurTime
            updateFields["pauseTime"] = realPauseToCurTime
            updateFields["totalDistance"] = totalDistance
        }
        updateFields["maxAltitude"] = maxAltitude
        updateFields["minAltitude"] = minAltitude
        updateFields["maxSpeed"] = maxSpeed
        updateFields["minSpeed"] = minSpeed
        updateFields["lastBeginTime"] = lastPoint.time
        updateFields["lastPointLatitude"] = lastPoint.gpsLatlng.latitude
        updateFields["lastPointLongitude"] = lastPoint.gpsLatlng.longitude
        updateFields["lastPointAltitude"] = lastPoint.altitude
        updateFields["totolTrackPointNums"] = pointNum
        updateFields["totalUp"] = totalUp
        updateFields["totalDown"] = totalDown
        updateFields["segmentNum"] = fragmentNum
        // SQL errors are printed and swallowed so recording continues; the row catches up on the
        // next successful call.
        try {
            TrackDB.getInstace().updateRecordingTrack(trackId, updateFields)
        } catch (e: SQLException) {
            e.printStackTrace()
        }

    }

    /**
     * 将单个新的轨迹点加入到最后一段中
     */
    private fun addToFile(p: LineLatlng) {
        // Statistics come first so lastRecordedPoint, totals and fragment count already include p
        // when the file line and row are written.
        addToStatistics(p)
        LineLatlng.appendToFile(trackPointFilePath, p)
        updateTrackDbValue()
        // Distance/time and record-break announcements run only for ordinary points (status 0),
        // never for pause or restart markers.
        if (p.recordStatus == 0) {
            checkTotalRecordTTS()
            intelligenceTts()
        }
        TimeTickerUtil.getInstace().startTimer("key_track_record")
        EventUtil.post(EventNewTrackPoint())
        EvrorelAppWidgetProvider.sendUpdateRecord()
        ThirdCompanyRecordManager.autoUploadPoints()
        log("addToFile  $p")
    }

    private fun addToStatistics(p: LineLatlng) {
        // The first point seeds min and max; later points only widen the range.
        lastRecordedPoint?.run {
            if (minAltitude > p.altitude)
                minAltitude = p.altitude
            if (maxAltitude < p.altitude)
                maxAltitude = p.altitude
            if (minSpeed > p.speed)
                minSpeed = p.speed
            if (maxSpeed < p.speed)
                maxSpeed = p.speed
        } ?: run {
            minAltitude = p.altitude
            maxAltitude = minAltitude
            minSpeed = p.speed
            maxSpeed = minSpeed
        }

        var needNewPace = false
        synchronized(fragments) {
            // Under the fragments lock: the first point creates a fragment, and a status 1 point
            // opens a new one unless the last fragment is still empty, in which case that empty
            // fragment is reused.
            if (fragments.isEmpty()) {
                fragments.add(TrackRecordingFragmentStatistics())
            } else if (p.recordStatus == 1 && fragments.last().pointNum > 0) {//新段的第一个点
                fragments.add(TrackRecordingFragmentStatistics())
            }
            fragments.last().newTrackPoint(p)
        }
        allLinePoints.add(p)

        //上一个点是暂停点时，配速重新开始计算
        if (lastRecordedPoint?.recordStatus == 2) {
            needNewPace = true
        }
        // Altitude and accuracy are truncated to integers for the pace calculator.
        paceCaculater.newPoint(GpsLocation(p.gpsLatlng.latitude, p.gpsLatlng.longitude, p.altitude.toInt(), p.speed, p.time, p.accuracy.toInt().toShort(), 0), needNewPace)

        // Must stay last: the checks above rely on it still holding the previous point.
        lastRecordedPoint = p
    }

    /**
     * Counts only fragments with at least two points; fragments of 5, 1 and 3 points give 2.
     */
    val fragmentNum: Int
        get() {
            var num = 0
            synchronized(fragments) {
                fragments.forEach {
                    if (it.pointNum > 1) {
                        num++
                    }
                }
            }
            return num
        }

    val lastPointTime: Long
        get() {
            lastRecordedPoint?.run {
                return time
            }
            return 0
        }

    val firstPointTime: Long
        get() {
            if (allLinePoints.isNotEmpty()) {
                return allLinePoints.first().time
            }
            return 0
        }
    /**
     * 获取总时间（不含暂停时间）
     */
    val sportTime: Long
        get() {
            // Clamped at 0; with 600000 ms elapsed and 650000 ms counted as paused this returns 0.
            val t = realTotalTimeToCurTime - realPauseToCurTime
            return if (t < 0) 0 else t
        }

    /**
     * 获取运动时间（总时间减去暂停时间）
     */
    val realSportTimeToCurTime: Long
        get() = realTotalTimeToCurTime - realPauseToCurTime

    /**
     * 获取总时间（含暂停时间）
     * 该时间为本次轨迹记录中，从点击开始，到当前或点击结束的总的时间，包括运动时间和暂停时间
     */
    val realTotalTimeToCurTime: Long
        get() {
            // Based on the wall clock, clamped at 0 if trackBeginTime lies ahead of it.
            val time = System.currentTimeMillis() - trackBeginTime
            return if (time < 0) 0 else time
        }

    /**
     * 获取累计暂停时间，含开始记录到第一个点之间的时间，以及当前暂停中已经过的时间
     */
    val realPauseToCurTime: Long
        get() {
            // Adds fragment pauses, the ongoing pause, and the wait from trackBeginTime to the
            // first point. With begin at 0 s, first point at 5 s, 10 s of fragment pauses, last
            // point a pause marker at 60 s and now 70 s with no resume, the result is 10 + 10 + 5
            // = 25 s. Without points the whole elapsed time counts as paused.
            var pausedTime = pauseTime
            val tmp = lastRecordedPoint?.run {
                if (recordStatus == 2) {
                    pausedTime += (if (resumeTime > 0) resumeTime else System.currentTimeMillis()) - time
                }
                // Safe only because addToStatistics sets lastRecordedPoint and adds to
                // allLinePoints together, so the list is never empty here.
                allLinePoints.first().time - trackBeginTime//记录第一个点的时间，可能比开始记录时间晚。（用户只是单纯开始记录，没有实际记录第一个点）
            } ?: System.currentTimeMillis() - trackBeginTime
            return if (pausedTime + tmp >= 0) pausedTime + tmp else 0
        }

    /**
     * 获取各段累计的暂停时间（含段与段之间的间隔）
     */
    private val pauseTime: Long//单位毫秒
        get() {
            // Sums each fragment's own pause time plus the gap between consecutive fragments; a
            // fragment ending at 100 s followed by one beginning at 130 s adds 30 s.
            var pausedTime = 0L
            synchronized(fragments) {
                var lastFragmentStatis: TrackRecordingFragmentStatistics? = null
                fragments.forEach {
                    pausedTime += it.pauseTime
                    if (lastFragmentStatis != null)
                        pausedTime += it.beginTime - lastFragmentStatis!!.endTime
                    lastFragmentStatis = it
                }
            }
            return pausedTime
        }

    /**
     * 获取总的累计运动时间
     */
    private val totalTime: Long//单位毫秒
        get() {
            // Sum of the fragments' totalTime; step logging and record-break checks use it as the
            // moving time.
            var pausedTime = 0L
            synchronized(fragments) {
                fragments.forEach {
                    pausedTime += it.totalTime
                }
            }
            return pausedTime
        }

    /**
     * 获取总的距离
     */
    val totalDistance: Double
        get() {
            // Every aggregate getter below takes the fragments lock and sums over all fragments on
            // each call.
            var distance = 0.0
            synchronized(fragments) {
                fragments.forEach {
                    distance += it.totalDistance
                }
            }
            return distance
        }

    /**
     * 总上升
     */
    val totalUp: Double
        get() {
            var up = 0.0
            synchronized(fragments) {
                fragments.forEach {
                    up += it.totalUp
                }
            }
            return up
        }

    /**
     * 总下降
     */
    val totalDown: Double
        get() {
            var down = 0.0
            synchronized(fragments) {
                fragments.forEach {
                    down += it.totalDown
                }
            }
            return down
        }

    /**
     * 获取总的轨迹点个数
     */
    val pointNum: Int
        get() {
            var num = 0
            synchronized(fragments) {
                fragments.forEach {
                    num += it.pointNum
                }
            }
            return num
        }

    /**
     * 获取全部轨迹线,包含暂停（暂停时间线段始点经纬度、暂停时间线段终点经纬度）时间段内的坐标
     */
    fun getAllLineGpsLatLngArrays(): List<DoubleArray>? {
        // Returns null rather than an empty list when no point exists.
        if (allLinePoints.isEmpty())
            return null
        val points = ArrayList<DoubleArray>()
        for (point in allLinePoints) {
            points.add(doubleArrayOf(point.gpsLatlng.latitude, point.gpsLatlng.longitude))
        }
        return points
    }

    /**
     * 获取全部轨迹线,包含暂停（暂停时间线段始点经纬度、暂停时间线段终点经纬度）时间段内的坐标
     */
    fun getAllLineGpsLatLngs(): List<LatLng>? {
        if (allLinePoints.isEmpty())
            return null
        val points = ArrayList<LatLng>()
        for (point in allLinePoints) {
            points.add(point.gpsLatlng)
        }
        return points
    }

    /**
     * 获取平均配速
     */
    fun getAvgPace(): Double = paceCaculater.getPace()

    /**
     * 获取全部分段轨迹线,包含暂停（暂停时间线段始点经纬度、暂停时间线段终点经纬度）时间段内的坐标
     */
    fun getAllLineFragmentGpsLatLngs(): List<List<LatLng>> {
        // Capacity is only a hint: fragments with a single point are included here even though
        // fragmentNum does not count them.
        val allPoints = ArrayList<List<LatLng>>(fragmentNum)
        synchronized(fragments) {
            fragments.forEach {
                if (it.pointNum > 0) {
                    val points = ArrayList<LatLng>(it.pointNum)
                    for (point in it.linePoints) {
                        points.add(point.gpsLatlng)
                    }
                    allPoints.add(points)
                }
            }
        }
        return allPoints
    }

    /**
     * 获取全部分段轨迹线,包含暂停（暂停时间线段始点经纬度、暂停时间线段终点经纬度）时间段内的坐标
     */
    fun getAllLineFragmentLineLatlngs(): List<List<LineLatlng>> {
        val allPoints = ArrayList<List<LineLatlng>>(fragmentNum)
        synchronized(fragments) {
            fragments.forEach {
                if (it.pointNum > 0) {
                    val points = ArrayList<LineLatlng>(it.pointNum)
                    // The point objects themselves are shared, not copied.
                    it.linePoints.forEach {
                        points.add(it)
                    }
                    allPoints.add(points)
                }
            }
        }
        return allPoints
    }

    private var lastTickPlanTime: Long = 0
    private var planIndex = 0
    private var intelligenceTtsIndex = 0

    /**
     * Called periodically. When recording has stopped, the target flags and record-break set are
     * reset so the next recording can announce again.
     */
    fun timeTickSportPlan() {
        if (!TrackRecordManager.getInstance().isRecording) {
            lastTickPlanTime = 0
            isAlreadyTtsPlan = false
            isAlreadyTtsHalfPlan = false
            alreadyIntelligence.clear()
        } else {
            lastTickPlanTime = System.currentTimeMillis()
            recordRealtimeInfos()
            tickSportPlan()
            EvrorelAppWidgetProvider.sendUpdateRecord()
        }

    }

    /**
     * 运动目标达成及过半时的语音播报
     */
    private fun tickSportPlan() {
        // Once both the half and full target have been announced nothing more is checked.
        if (isAlreadyTtsPlan && isAlreadyTtsHalfPlan)
            return
        // Throttle: the target is evaluated only on calls 0, 3, 6 and so on.
        if (planIndex++ % 3 != 0)
            return
        if (!SpUtils.isTtsTrackAndSport())
            return
        BoltsUtil.excuteInBackground {
            val sportType = RecordingManager.getInstance().recordingSportType ?: return@excuteInBackground
            if (!sportType.isCanSetSportTarget)
                return@excuteInBackground
            val sportTarget = SpUtils.getSportTarget(sportType)
            // Without a positive target there is nothing to announce.
            if (sportTarget == null || sportTarget.target.orZero() <= 0)
                return@excuteInBackground

            // Distance target: the half check only runs while the full branch is not taken; target
            // 5000 announces half at 2500 and completion at 5000.
            if (sportTarget.targetType == 1) {//距离目标
                if (!isAlreadyTtsPlan && totalDistance >= sportTarget.target.orZero()) {
                    if (SpUtils.isTtsTrackAndSport()) {
                        TtsManager.ttsPlay(TtsTexts.getSportGoalAchievedTts(sportTarget, 10))
                        isAlreadyTtsPlan = true
                    }
                    saveTargetData(sportTarget)
                } else if (SpUtils.isTtsTrackAndSport() && !isAlreadyTtsHalfPlan && totalDistance >= (sportTarget.target.orZero() / 2)) {
                    TtsManager.ttsPlay(TtsTexts.getSportGoalAchievedTts(sportTarget, 11))
                    isAlreadyTtsHalfPlan = true
                }
            } else if (sportTarget.targetType == 3) {//时间目标
                // Time target in seconds of moving time: 1800 announces half at 900 s and
                // completion at 1800 s.
                if (!isAlreadyTtsPlan && (realSportTimeToCurTime / 1000) >= sportTarget.target.orZero()) {
                    if (SpUtils.isTtsTrackAndSport()) {
                        TtsManager.ttsPlay(TtsTexts.getSportGoalAchievedTts(sportTarget, 10))
                        isAlreadyTtsPlan = true
                    }
                    saveTargetData(sportTarget)
                } else if (SpUtils.isTtsTrackAndSport() && !isAlreadyTtsHalfPlan && (realSportTimeToCurTime / 1000) >= (sportTarget.target.orZero() / 2)) {
                    TtsManager.ttsPlay(TtsTexts.getSportGoalAchievedTts(sportTarget, 11))
                    isAlreadyTtsHalfPlan = true
                }
            } else {//热量目标
                // Any other target type compares calories from the sport type's getKcals, given
                // moving time in ms and distance.
                if (!isAlreadyTtsPlan && RecordingManager.getInstance().recordingSportType!!.getKcals(realSportTimeToCurTime.toInt(), totalDistance) >= sportTarget.target.orZero()) {
                    if (SpUtils.isTtsTrackAndSport()) {
                        TtsManager.ttsPlay(TtsTexts.getSportGoalAchievedTts(sportTarget, 10))
                        isAlreadyTtsPlan = true
                    }
                    saveTargetData(sportTarget)
                } else if (SpUtils.isTtsTrackAndSport() && !isAlreadyTtsHalfPlan && RecordingManager.getInstance().recordingSportType!!.getKcals(realSportTimeToCurTime.toInt(), totalDistance) >= (sportTarget.target.orZero() / 2)) {
                    TtsManager.ttsPlay(TtsTexts.getSportGoalAchievedTts(sportTarget, 11))
                    isAlreadyTtsHalfPlan = true
                }
            }
        }
    }

    private fun saveTargetData(sportTarget: SportTarget) {
        // Only when the track row exists: the stored total is overwritten with the target itself.
        // A time target of 1800 with 120000 ms paused stores 120000 + 1800000 = 1920000 ms
        // elapsed.
        TrackDB.getInstace().getTrack(trackId)?.run {
            if (sportTarget.target.orZero() > 0) {
                when (sportTarget.targetType) {
                    1 -> {
                        totalDistance = sportTarget.target.orZero().toDouble()
                    }
                    3 -> {
                        elapsedTime = realPauseToCurTime + (sportTarget.target.orZero() * 1000).toLong()
                    }
                    2 -> {
                        stepEndCaloric = sportTarget.target.orZero().toFloat()
                    }
                }
            }
            // The current point file is copied over the backup path, replacing any earlier copy,
            // before saveToTrackDestFile runs.
            val srcFile = File(trackPointFilePath)
            val toFile = File(backupLinePointsFilePath)
            if (srcFile.exists()) {
                srcFile.copyTo(toFile, true)
            }
            saveToTrackDestFile()
        }
    }

    private fun getTtsInfo(sportTarget: SportTarget, ttsInfo: String): String {
        // The text is ttsInfo, a sport label chosen by recordType (1, 2, else on foot), an extra
        // string for targetType 2, then targetValue.
        val info = ttsInfo + when (sportTarget.recordType) {
            1 -> ResourceUtil.getString(R.string.sport_type_1)
            2 -> ResourceUtil.getString(R.string.sport_type_2)
            else -> ResourceUtil.getString(R.string.onfoot)
        }
        return info + (if (sportTarget.targetType == 2) ResourceUtil.getString(R.string.trackrecorder_1701866227707_2) else "") + sportTarget.targetValue
    }

    var isAlreadyTtsPlan = false
    var isAlreadyTtsHalfPlan = false

    /**
     * Record-break announcement keys (4 to 9) already spoken; each plays at most once until
     * timeTickSportPlan clears the set.
     */
    private var alreadyIntelligence = hashSetOf<Int>()
    private fun intelligenceTts() {
        // Runs on every third ordinary point, on a background thread, and only for workout sport
        // types.
        if (intelligenceTtsIndex++ % 3 != 0)
            return
        doAsync {
            var sportType = RecordingManager.getInstance().recordingSportType ?: return@doAsync
            if (!SportType.isWorkOut(sportType.getValue()))
                return@doAsync
            val sportBests = SportBestRecordDB.queryRecordBySportType(-1)
            var bestRecord = sportBests.find { it.recordType == 1 }
            LogUtil.w("intelligenceTts:最大里程-${bestRecord?.recordValue}，当前里程-$totalDistance")
            // A stored best of 0 or none disables each comparison, since orZero turns a missing
            // record into 0.
            if (!alreadyIntelligence.contains(4) && bestRecord?.recordValue.orZero() > 0 && totalDistance > bestRecord?.recordValue.orZero()) {
                TtsManager.ttsPlay(TtsTexts.getSportRecordBrokenTtsInfo(4))
                alreadyIntelligence.add(4)
            }

            bestRecord = sportBests.find { it.recordType == 2 }
            LogUtil.w("intelligenceTts:最大耗时-${bestRecord?.recordValue}，当前耗时-$totalTime")
            if (!alreadyIntelligence.contains(5) && bestRecord?.recordValue.orZero() > 0 && totalTime > bestRecord?.recordValue.orZero()) {
                TtsManager.ttsPlay(TtsTexts.getSportRecordBrokenTtsInfo(5))
                alreadyIntelligence.add(5)
            }

            // Non-running types compare maximum speed; running (value 1) compares pace below
            // instead.
            if (!alreadyIntelligence.contains(6) && sportType.value != 1) {
                bestRecord = sportBests.find { it.recordType == 3 }
                LogUtil.w("intelligenceTts:最大速度-${bestRecord?.recordValue}，当前速度-$maxSpeed")
                if (bestRecord?.recordValue.orZero() > 0 && maxSpeed > bestRecord?.recordValue.orZero()) {
                    TtsManager.ttsPlay(TtsTexts.getSportRecordBrokenTtsInfo(6))
                    alreadyIntelligence.add(6)
                }
            }

            //跑步的最佳配速
            if (sportType.value == 1) {
                val sportRuns = SportBestRecordDB.queryRecordBySportType(1)
                bestRecord = sportRuns.find { it.recordType == 4 }
                // maxSpeed 4.0 gives 1000 / 4 * 60 = 15000; a maxSpeed of 0 gives Infinity, which
                // never beats a record.
                val pace = 1000.0 / maxSpeed * 60
                LogUtil.w("intelligenceTts:最快配速-${bestRecord?.recordValue}，当前配速-$pace")
                if (!alreadyIntelligence.contains(7) && bestRecord?.recordValue.orZero() > 0 && pace < bestRecord?.recordValue.orZero()) {
                    TtsManager.ttsPlay(TtsTexts.getSportRecordBrokenTtsInfo(7))
                    alreadyIntelligence.add(7)
                }

                bestRecord = sportRuns.find { it.recordType == 17 }
                LogUtil.w("intelligenceTts:半马最佳-${bestRecord?.recordValue}，当前时间-$totalTime")
                // 21097.5 and 42195.0 are the half and full marathon distances; without a stored
                // best, orZero gives 0 and totalTime < 0 never holds.
                if (!alreadyIntelligence.contains(8) && totalDistance >= 21097.5 && totalTime < bestRecord?.recordValue.orZero()) {
                    TtsManager.ttsPlay(TtsTexts.getSportRecordBrokenTtsInfo(8))
                    alreadyIntelligence.add(8)
                }
                bestRecord = sportRuns.find { it.recordType == 18 }
                LogUtil.w("intelligenceTts:全马最佳-${bestRecord?.recordValue}，当前时间-$totalTime")
                if (!alreadyIntelligence.contains(9) && totalDistance >= 42195.0 && totalTime < bestRecord?.recordValue.orZero()) {
                    TtsManager.ttsPlay(TtsTexts.getSportRecordBrokenTtsInfo(9))
                    alreadyIntelligence.add(9)
                }
            }
        }
    }

    /**
     * Both keep state across points, so one instance serves the whole recording.
     */
    private val speedFilter = SpeedFilter()
    private val altitudeFilter = AltitudeFilter()

    /**
     * Index of the last announced interval and, keyed by that index, the moving time and distance
     * at that moment; each map holds at most one entry because it is cleared before every put.
     */
    private var lastTtsDisGapIndex = 0
    private var lastTtsTimeGapIndex = 0
    private val ttsKmTimes = HashMap<Int, Int>(3)
    private val ttsKmDiss = HashMap<Int, Int>(3)
    private val ttsMinuteDiss = HashMap<Int, Int>(3)
    private val ttsMinuteTimes = HashMap<Int, Int>(3)

    fun clearCheckTtsInfo() {
        lastTtsDisGapIndex = 0
        ttsKmTimes.clear()
        ttsKmDiss.clear()
        lastTtsTimeGapIndex = 0
        ttsMinuteDiss.clear()
    }

    /**
     * Distance-based or time-based announcements, chosen by the user's setting.
     */
    private fun checkTotalRecordTTS() {
        if (!SpUtils.isTtsTrackAndSport())
            return
        if (SpUtils.isTtsByDistance()) {
            checkTotalRecordDistanceTTS()
        } else {
            checkTotalRecordTimeTTS()
        }
    }

    private fun checkTotalRecordDistanceTTS() {
        val kms = SpUtils.getTtsByDistance()
        val dis = totalDistance
        val sportTime = sportTime
        // Fires when distance passes the next multiple of kms. With kms 1000 and dis 1030 the
        // index is 1 and, being within 100 of 1000, the interval time is the whole sportTime. At
        // 2050 the index is 2 and 2050 - 1030 - 1000 = 20 < 100, so the time is sportTime minus
        // the stored time. A skipped interval announces 0.
        if (dis >= (lastTtsDisGapIndex + 1) * kms) {
            val index = (dis / kms).toInt()
            if (SpUtils.isTtsTrackAndSport()) {
                val totalSportTime = when {
                    index - lastTtsDisGapIndex == 1 -> {
                        if (ttsKmTimes.containsKey(lastTtsDisGapIndex)) {//前一次播报有记录
                            val lastDis = ttsKmDiss[lastTtsDisGapIndex].orZero()
                            if (abs(dis - lastDis - kms) < 100) {//距离有效
                                (sportTime - ttsKmTimes[lastTtsDisGapIndex]!!).toInt()
                            } else
                                0
                        } else {
                            if (index == 1 && abs(dis - kms) < 100) {//距离有效
                                sportTime.toInt()
                            } else
                                0
                        }
                    }
                    else -> 0
                }
                TtsManager.ttsPlay(TtsTexts.getSportingTtsByDistanceChange(kms, index * kms, totalSportTime, sportTime, totalUp))
            }
            lastTtsDisGapIndex = index
            ttsKmTimes.clear()
            ttsKmTimes[lastTtsDisGapIndex] = sportTime.toInt()
            ttsKmDiss.clear()
            ttsKmDiss[lastTtsDisGapIndex] = dis.toInt()
        }
    }

    private fun checkTotalRecordTimeTTS() {
        val dis = totalDistance
        val sportTime = sportTime
        // The setting is in minutes, converted here to milliseconds.
        val minute = SpUtils.getTtsByTime() * 60 * 1000
        if (sportTime >= (lastTtsTimeGapIndex + 1) * minute) {
            val index = (sportTime / minute).toInt()
            if (SpUtils.isTtsTrackAndSport()) {
                val totalDis = when {
                    index - lastTtsTimeGapIndex == 1 -> {
                        if (ttsMinuteDiss.containsKey(lastTtsTimeGapIndex)) {//前一次播报有记录
                            val lastTime = ttsMinuteTimes[lastTtsTimeGapIndex].orZero()
                            val tmp = abs(sportTime - lastTime - minute)
                            // The tolerance is the larger of 60 s and 10% of the interval: 5
                            // minutes (300000 ms) allows 60 s, 20 minutes (1200000 ms) allows 120
                            // s. Outside it, or after a skipped interval, the announced distance
                            // is 0.
                            if (tmp < 60 * 1000 || tmp < minute * 0.1) {//时间有效（实际耗时越接近minute那么这个有效范围就越小）
                                (dis - ttsMinuteDiss[lastTtsTimeGapIndex].orZero()).toInt()
                            } else
                                0
                        } else {
                            if (index == 1) {
                                val tmp = abs(sportTime - minute)
                                if (tmp < 60 * 1000 || tmp < minute * 0.1) {
                                    dis.toInt()
                                } else
                                    0
                            } else
                                0
                        }
                    }
                    else -> 0
                }

                TtsManager.ttsPlay(TtsTexts.getSportingTtsByTimeChange(minute.toLong(), minute * index, totalDis, dis))
            }
            lastTtsTimeGapIndex = index
            ttsMinuteDiss.clear()
            ttsMinuteDiss[lastTtsTimeGapIndex] = dis.toInt()
            ttsMinuteTimes.clear()
            ttsMinuteTimes[lastTtsTimeGapIndex] = sportTime.toInt()
        }
    }

    /**
     * False when no sport type is being recorded.
     */
    private fun isNeedRecordStep() = RecordingManager.getInstance().recordingSportType?.run {
        isRecordStep()
    } ?: false

    private fun log(msg: String) {
        LogUtil.w("TrackRecorder", "$msg")
    }
}
