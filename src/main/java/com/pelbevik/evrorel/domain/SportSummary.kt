/*
 * Holds aggregated exercise totals for one sport type within one statistics period: workout count,
 * distance in metres, time in seconds and calories.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * Every field is nullable even though most default to zero, so readers must treat null the same as
 * an empty total.
 */
data class SportSummary(
    /**
     * 运动类型，见SportLogSummary中的常量
     */
    var type: Int? = 0,
    /**
     * 总运动次数
     */
    var sportTimes: Int? = 0,
    /**
     * 总里程，米
     */
    var totalMileage: Float? = 0f,
    /**
     * 总运动时间，秒
     */
    var usedTime: Long? = 0,
    /**
     * 总卡路里
     */
    var calories: Float? = 0f,
    /**
     * 统计周期：0历史，1今年，2本月，3本周
     */
    var dateType: Int? = 0,
    /**
     * 统计周期的开始时间，历史为0
     */
    var dateBeginTime: Long? = 0
):Serializable
