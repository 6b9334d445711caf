/*
 * Holds one summarized activity track point: start time, position, elevation, speed, total
 * distance and three durations in seconds. Each property is mutable and defaults to zero, so Java
 * callers can use the @JvmOverloads constructor to pass any leading subset of values.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 活动轨迹点汇总信息
 */
data class SuuntoPointSummaryJson @JvmOverloads constructor(
        var startTimeInSeconds:Long = 0,// 开始时间(单位：秒)
        var latitudeInDegree:Double = 0.0, // 纬度
        var longitudeInDegree:Double = 0.0,// 经度
        var elevationInMeters:Double = 0.0,// 高度
        var speedMetersPerSecond:Double = 0.0,// 当前速度(m/s)
        var totalDistanceInMeters:Double = 0.0,// 总距离(m)
        var clockDurationInSeconds:Long = 0,// 计时经过时长(单位：秒)
        var timerDurationInSeconds:Long = 0,// 活动时长(单位：秒)
        var movingDurationInSeconds:Long = 0// 移动时长(单位：秒)
): Serializable{
    /**
     * Replaces the generated toString and lists all nine properties in declaration order.
     */
    override fun toString(): String {
        return "GarminActivityDetailSampleJson(startTimeInSeconds=$startTimeInSeconds, latitudeInDegree=$latitudeInDegree, " +
                "longitudeInDegree=$longitudeInDegree, elevationInMeters=$elevationInMeters, speedMetersPerSecond=$speedMetersPerSecond, " +
                "totalDistanceInMeters=$totalDistanceInMeters, clockDurationInSeconds=$clockDurationInSeconds, " +
                "timerDurationInSeconds=$timerDurationInSeconds, movingDurationInSeconds=$movingDurationInSeconds)"

    }
}
