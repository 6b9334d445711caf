/*
 * Holds one timed sample of an activity: a time in seconds, a position, elevation, speed, and
 * running distance and duration totals.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

class GarminActivityDetailSampleJson : Serializable {

    var startTimeInSeconds: Long = 0//开始时间

    /**
     * Callers pass latitude and longitude through GeoUtils.isValidCoordinate before using a
     * sample.
     */
    var latitudeInDegree: Double = 0.toDouble()//纬度

    var longitudeInDegree: Double = 0.toDouble()//经度

    var elevationInMeters: Double = 0.toDouble()//海拔

    var speedMetersPerSecond: Double = 0.toDouble()//（米/秒）

    /**
     * The distance and the three durations are not read by the other classes here; they only
     * appear in toString.
     */
    var totalDistanceInMeters: Double = 0.toDouble()//到目前为止的距离

    var clockDurationInSeconds: Long = 0//当前时钟持续时间（秒）

    var timerDurationInSeconds: Long = 0//计时器时长（不包括暂停）

    var movingDurationInSeconds: Long = 0//移动时长（秒）

    override fun toString(): String {
        return "GarminActivityDetailSampleJson(startTimeInSeconds=$startTimeInSeconds, latitudeInDegree=$latitudeInDegree, longitudeInDegree=$longitudeInDegree, elevationInMeters=$elevationInMeters, speedMetersPerSecond=$speedMetersPerSecond, totalDistanceInMeters=$totalDistanceInMeters, clockDurationInSeconds=$clockDurationInSeconds, timerDurationInSeconds=$timerDurationInSeconds, movingDurationInSeconds=$movingDurationInSeconds)"
    }
}
