/*
 * Holds the totals for one sport type on one statistics date: distance, times, calories, session
 * count and rise.
 */
package com.pelbevik.evrorel.domain

/**
 * As a data class, its equality and copy cover all eight fields.
 */
data class SportStaticsInfo @JvmOverloads constructor(
    /** 统计时间 */
    var staticsDate: Int  = 0,
    /** 运动类型 */
    var sportType: Int  = 0,
    /** 总路程 */
    var totalMileage: Double  = 0.0,
    /** 总运动耗时 */
    var totalTimeUsed: Long  = 0L,
    /** 运动耗时 */
    var totalSportTimeUsed: Long = 0L,
    /** 总卡路里 */
    var totalCalories: Double  = 0.0,
    /** 总运动次数 */
    var totalNum: Long = 0L,
    /** 累计上升高度 */
    var totalRise: Double  = 0.0)
