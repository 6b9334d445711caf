package com.pelbevik.evrorel.domain

/**
 * 保存 轨迹 统计中，停留的数据
 */
class TrackStatisticsData @JvmOverloads constructor(
    /**
     * 距离起点的直线距离
     */
    var distanceToFirstPoint: Double = 0.toDouble(),
    /**
     * 距离起点的爬升高度
     */
    var distanceToFirstPointUp: Double = 0.toDouble(),
    /**
     * 到起点的时间
     */
    var distanceToFirstPointTime: Long = 0
)
