/*
 * Holds one session's sport type, distance in kilometres, duration in seconds and pace in seconds
 * per kilometre; the last three are nullable and unset by default.
 */
package com.pelbevik.evrorel.domain

class SpeedConversionInfo @JvmOverloads constructor(
    /** 运动类型 */
    var sportType: Int = 0,
    /** 公里 */
    var sportMileage: Double? = null,
    /** 运动秒数 */
    var sportTime: Long? = null,
    /** 每公里耗时，单位：秒 */
    var speedPerKilometer: Long? = null)
