package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 下设目的地信息（含精品路线）
 */
data class LineDestinationInfo @JvmOverloads constructor(
    var id: Long? = null,
    var name: String? = null,
    var cover: Long = 0,
    var routeCount: Int = 0
) : Serializable
