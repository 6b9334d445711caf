/*
 * Mutable holder of four sport totals, each defaulting to zero for no-argument construction.
 */
package com.pelbevik.android.entity.input

class SportBriefInfo @JvmOverloads constructor(var latestSportMileage: Long = 0L, var totalSportDays: Int = 0, var totalSportMileage: Float = 0f, var totalSportTime: Long = 0L)
