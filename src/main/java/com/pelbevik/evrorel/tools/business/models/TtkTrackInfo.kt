/*
 * Holds a track read from a ttk file. The constructor turns raw coordinate and location segments
 * into LineLatlng lists and copies the mark points. The other lists start empty and sportPoints
 * starts null, so callers must fill them. Getters flatten the segment lists, compute statistics
 * over all location points once and cache them, and derive pace and speed from trackinfo's
 * distance and time totals.
 */
package com.pelbevik.evrorel.tools.business.models

import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.evrorel.common.TrackFragmentStatistics
import com.evrorel.common.ttk.CadencePoint
import com.evrorel.common.ttk.GpsCoordinates
import com.evrorel.common.ttk.GpsLocations
import com.evrorel.common.ttk.HeartRatePoint
import com.evrorel.common.ttk.MarkPoint
import com.evrorel.common.ttk.PacePoint
import com.evrorel.common.ttk.SpeedPoint
import com.evrorel.common.ttk.SportInfo
import com.evrorel.common.ttk.StatsPerKm
import com.evrorel.common.ttk.StridePoint
import com.evrorel.common.ttk.TrackInfo
import com.evrorel.common.ttk.TtkJsonInfo
import com.evrorel.common.ttk.datasegment.SportPoints
import java.io.Serializable
import java.util.LinkedList

/**
 * 从ttk文件读取到的轨迹
 *
 */
open class TtkTrackInfo(gpsCoordinates: List<GpsCoordinates>?, gpsLocations: List<GpsLocations>?, jsonInfo: TtkJsonInfo) : Serializable {
    /**轨迹信息*/
    @JvmField
    val trackinfo: TrackInfo = jsonInfo.trackinfo
    /**运动信息*/
    @JvmField
    val sportinfo: SportInfo? = jsonInfo.sportinfo


    /**
     * 轨迹当中的分段坐标
     */
    @JvmField
    val gpsCoordinates = LinkedList<List<LineLatlng>>()

    /**
     * 轨迹当中的分段数据
     */
    @JvmField
    val gpsLocations = LinkedList<List<LineLatlng>>()

    /**
     * 轨迹当中的所有路标
     */
    @JvmField
    val markpoints = LinkedList<MarkPoint>()
    /**
     * 每一公里的配速信息
     */
    @JvmField
    val paceList = LinkedList<StatsPerKm>()

    /**
     * 心率点
     */
    @JvmField
    val heartRateList = LinkedList<HeartRatePoint>()

    /**
     * 步频点
     */
    @JvmField
    val cadenceList = LinkedList<CadencePoint>()

    /**
     * 步幅点
     */
    @JvmField
    val strideList = LinkedList<StridePoint>()

    /**
     * 配速点
     */
    @JvmField
    val paces = LinkedList<PacePoint>()

    /**
     * 速度点
     */
    @JvmField
    val speedList = LinkedList<SpeedPoint>()

    /**
     * 旧格式的运动点（心率、步频、步幅），没有时为null
     */
    @JvmField
    var sportPoints: SportPoints? = null

    /**
     * Filled on the first read of allGpsLocationStatistics and not recomputed afterwards. Segments
     * added to gpsLocations later are not reflected in it.
     */
    private var mAllGpsLocationStatistics: TrackFragmentStatistics? = null

    init {
        gpsCoordinates?.forEach {
            // Null or single-point segments are dropped. In each kept segment the first argument
            // is 1 only for the first point. Coordinates carry no speed, accuracy or time, so
            // those arguments are zero.
            if (it.points?.size ?: 0 > 1) {
                val latlngs = ArrayList<LineLatlng>(it.points.size)
                for ((index, i) in it.points.withIndex()) {
                    latlngs.add(LineLatlng(if (index == 0) 1 else 0, LatLng(i.latitude, i.longitude, false), i.altitude.toDouble(), 0f, 0f, 0L, 0f, 0))
                }
                this.gpsCoordinates.add(latlngs)
            }
        }
        gpsLocations?.forEach {
            // Uses the same two-point filter as above. Location points also keep their speed,
            // horizontal accuracy and time.
            if (it.points?.size ?: 0 > 1) {
                val latlngs = ArrayList<LineLatlng>(it.points.size)
                for ((index, i) in it.points.withIndex()) {
                    latlngs.add(LineLatlng(if (index == 0) 1 else 0, LatLng(i.latitude, i.longitude, false), i.altitude.toDouble(), i.speed, i.h_accuracy.toFloat(), i.time, 0f, 0))
                }
                this.gpsLocations.add(latlngs)
            }
        }
        // A null or empty mark point list leaves markpoints empty.
        if (jsonInfo.markpoints?.isNotEmpty() ?: false) {
            markpoints.addAll(jsonInfo.markpoints)
        }
    }

    /**
     * Builds a new list on every read by joining segments in order, so repeated reads repeat the
     * copy.
     */
    val allGpsCoordinate: List<LineLatlng>
        get() {
            val gpsCoordinates = ArrayList<LineLatlng>()
            for (list in this.gpsCoordinates) {
                gpsCoordinates.addAll(list)
            }
            return gpsCoordinates
        }


    /**
     * 获取gpsLocations中的全部数据，并进行统计
     */
    val allGpsLocationStatistics: TrackFragmentStatistics
        get() {
            // On first use, all location segments are joined and fed point by point into nextPoint
            // in track order.
            if (mAllGpsLocationStatistics == null) {
                mAllGpsLocationStatistics = TrackFragmentStatistics()
                val gpsLocations = ArrayList<LineLatlng>()
                for (list in this.gpsLocations) {
                    gpsLocations.addAll(list)
                }
                for (lineLatlng in gpsLocations) {
                    mAllGpsLocationStatistics?.nextPoint(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude,
                            lineLatlng.altitude, lineLatlng.speed, lineLatlng.time)
                }
            }
            // The field is non-null here because the branch above assigns it on the first read.
            return mAllGpsLocationStatistics!!
        }

    /**
     * Like allGpsCoordinate, this returns a fresh joined copy on each call.
     */
    val allGpsLocations: List<LineLatlng>
        get() {
            val gpsLocations = ArrayList<LineLatlng>()
            for (list in this.gpsLocations) {
                gpsLocations.addAll(list)
            }
            return gpsLocations
        }

    /**
     * 平均配速（ms/千米）
     */
    val avgPaceSpeed: Long
        get() {
            // Example: recordingTime 1,800,000 and totaldistance 5000 give 1,800,000,000 / 5000 =
            // 360,000, so avgPace is 6.0. A distance of zero or less gives 0 instead of dividing.
            return if (trackinfo.totaldistance > 0) {
                ((recordingTime * 1000L).toDouble() / trackinfo.totaldistance).toLong()
            } else {
                0
            }
        }

    /**
     * 平均配速（分钟/千米）
     */
    val avgPace: Double
        get() = avgPaceSpeed / 60000.0

    /**
     * 平均速度(m/s)
     * @Return Float
     */
    val avgSpeed: Float
        get() = if (recordingTime > 0) (trackinfo.totaldistance * 1000.0 / recordingTime).toFloat() else 0f
    /**
     * 平均速度(m/s)　含暂停时间
     * @Return Float
     */
    val avgSpeedQ: Float
        get() = if (trackinfo.totaltime > 0) (trackinfo.totaldistance * 1000.0 / trackinfo.totaltime).toFloat() else 0f

    /**
     * Counts segments from both lists together. Only segments that passed the two-point filter are
     * included.
     */
    val fragmentNum: Int
        get() = gpsCoordinates.size + gpsLocations.size

    val kcalsStringW: String
        get() = "" + StringUtils.getNewHeatData(trackinfo.calorie.toDouble())

    /**
     * 返回记录时长
     * @Return Long
     */
    val recordingTime: Long
        get() {
            // Recording time excludes pauses. Example: total 600,000 and pause 700,000 would give
            // a negative value, so 600,000 is returned instead.
            val tmp = trackinfo.totaltime - trackinfo.pausetime
            return if(tmp >= 0) tmp else trackinfo.totaltime
        }

    /**
     * 是否有轨迹点
     */
    fun isHavePoints(): Boolean {
        // Only segments with at least two points were kept, so a track made only of single-point
        // segments reports false.
        return gpsCoordinates.isNotEmpty() || gpsLocations.isNotEmpty()
    }
}
