/*
 * Holds one day's step total with its server id, and derives mileage and calories from the step
 * count when it is built with a count.
 */
package com.pelbevik.evrorel.tools.business.models

import com.pelbevik.evrorel.tools.io.file.FileSizeEstimator

import java.io.Serializable

/**
 * 用户运动记录实体
 */
class StepInfo : Serializable{

    constructor()

    constructor(date: Int, totalStep: Int) : this(date, totalStep, 0L)

    /**
     * The property defaults below run before this body, so the derived values are kept; the
     * two-argument form passes a serverId of 0.
     */
    constructor(date: Int, totalStep: Int, serverId: Long) {
        this.date = date
        this.totalStep = totalStep
        this.serverId = serverId
        this.totalMileage = FileSizeEstimator.estimateSize(totalStep.toLong())
        this.totalCalories = FileSizeEstimator.estimateScaledSize(totalStep.toLong())
    }
    /**
     * 运动日期
     */
    var date: Int = 0
    /**
     * 运动服务端id
     */
    var serverId: Long = 0
    /**
     * 步数
     */
    var totalStep: Int = 0
    /**
     * 里程
     */
    var totalMileage: Double = 0.0
    /**
     * 卡路里
     */
    var totalCalories: Double = 0.0
}
