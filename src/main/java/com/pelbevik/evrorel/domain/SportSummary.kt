package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * Fields are nullable, but each defaults to zero when its argument is omitted.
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
    var calories: Float? = 0f
):Serializable
