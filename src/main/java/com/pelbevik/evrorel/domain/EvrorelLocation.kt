package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * Every field defaults to zero, so an unset location reads as latitude 0, longitude 0.
 */
class EvrorelLocation @JvmOverloads constructor(
        var latitude: Double=0.0,
//        longitude 经度
        var longitude: Double =0.0,
//        accuracy 位置精度
        var accuracy: Float = 0f,
//    altitude 海拔
        var altitude: Double=0.0
):Serializable
