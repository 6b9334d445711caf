/*
 * Turns distance and time, speed, or a list of track points into pace in minutes per kilometre,
 * and formats paces as minutes'seconds" text. Every string helper ends in
 * getPaceMinuteStringFromTime, which expects milliseconds per kilometre. The number-returning
 * helpers either compute pace from speed here or hand the work to the common library.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.evrorel.common.PointsPaceCaculater
import com.evrorel.common.ttk.GpsLocation
import app.util.TimeUtils as TimeFormatUtil

object PaceUtil {

    /**
     * Returned when distance or time is not positive.
     */
    const val DefaultPaceString = "0'00" + '"'

    @JvmStatic
    fun getPaceMinuteStringFromDisAndTime(distance: Double, timeMs: Long, defaultString: String? = DefaultPaceString): String {
        return if (distance > 0 && timeMs > 0) {
            // Distance is divided by 1000, so 5000 and 1,500,000 ms give 300,000 ms, formatted as
            // 5'00".
            val pace = (timeMs / (distance / 1000)).toLong()
            getPaceMinuteStringFromTime(pace)
        } else {
            defaultString.orDefault(DefaultPaceString)
        }
    }

    /**
     * 由配速（单位分钟/Km）获取配速字符串
     */
    @JvmStatic
    fun getPaceMinuteStringFromPace(paceMinutePerKm: Double): String {
        // Minutes become milliseconds; 5.5 min/km gives 330,000 ms, shown as 5'30".
        return getPaceMinuteStringFromTime((paceMinutePerKm * 60000).toLong())
    }

    /**
     * 计算配速
     * 单位，分钟/Km，返回值
     */
    fun caculatePaceFromDisAndTime(distance: Double, timeMs: Long): Double {
        return com.evrorel.common.PaceUtil.caculatePaceFromDisAndTime(distance, timeMs)
    }

    /**
     * 计算配速
     * 单位，分钟/Km，返回值
     */
    fun caculatePaceFromPoints(points: List<LineLatlng>?): Double {
        val paceCaculater = PointsPaceCaculater()
        if (points != null) {
            var lastPoint: LineLatlng? = null
            for (point in points) {
                // 上一个点的记录状态为2时视为暂停
                val isPause = lastPoint?.recordStatus == 2
                val gpsLatlng = point.gpsLatlng
                // Altitude and accuracy are truncated to Int, and accuracy is then narrowed to
                // Short.
                val top = GpsLocation(gpsLatlng.latitude, gpsLatlng.longitude, point.altitude.toInt(), point.speed, point.time, point.accuracy.toInt().toShort(), 0)
                paceCaculater.newPoint(top, isPause)
                lastPoint = point
            }
        }
        // pace is read only after this release call; a null list still makes both calls with no
        // points fed in.
        paceCaculater.releaseLineStatisticsNative()
        return paceCaculater.pace
    }

    /**
     * 由速度计算配速
     * @param speedKmH
     * @return 单位，分钟/Km，返回值
     */
    fun caculatePaceFromSpeed(speedKmH: Double): Double {
        // 12 km/h gives 60/12 = 5.0 min/km; zero or negative speed gives 0.0, which the string
        // helpers show as --'--".
        return if (speedKmH > 0) {
            (60.0f / speedKmH)
        } else {
            (0.0)
        }
    }

    /**
     * 由速度获取配速字符串 单位公里/小时
     */
    fun getPaceMinuteStringFromSpeed(speedKmH: Double): String {
        return getPaceMinuteStringFromPace(caculatePaceFromSpeed(speedKmH))
    }

    fun getPaceMinuteStringFromTime(timeMs: Long): String {
        return when {
            // Zero stands for no pace.
            timeMs == 0L -> "--'--" + '"'
            // Anything above one hour per kilometre is capped to this text.
            timeMs > 60 * 60 * 1000 -> ">60'00" + '"'
            else -> {
                val time = TimeFormatUtil.getHMS(timeMs)
                return if (time[0] > 0) {
                    // Seconds are zero-padded to two digits, while minutes and the first element
                    // are not.
                    time[0].toString() + ":" + time[1] + "'" + String.format("%02d", time[2]) + '"'
                } else {
                    time[1].toString() + "'" + String.format("%02d", time[2]) + '"'
                }
            }
        }
    }
}
