/*
 * Nullable holder of a mileage value, its label, an hourly speed and a per-minute speed; it is not
 * Serializable.
 */
package com.pelbevik.evrorel.domain

class SpeedConversionData @JvmOverloads constructor(
        //公里数
        var mileage: Double? = null,
        //公里名称
        var mileageString: String? = null,
        //时速
        var time: Long? = null,
        //分速
        var splitTime: Long? = null
)
