package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 安全卫士实体
 *
 */
data class SecurityGuardPosition @JvmOverloads constructor(
    /**
     * 经度
     */
    var longitude: Double = 0.toDouble(),

    /**
     * 纬度
     */
    var latitude: Double = 0.toDouble(),

    /**
     * 高程
     */
    var elevation: Float = 0.toFloat(),

    /**
     * 精度
     */
    var accuracy: Float = 0.toFloat(),

    /**
     * 速度
     */
    var speed: Float = 0.toFloat()) : Serializable
