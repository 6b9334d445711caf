package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 该分类下的轨迹
 */
class LineTrackInfo @JvmOverloads constructor(
    var cloudTrackId: Long = 0, //云轨迹id
    var cloudTrackName: String? = null, //云轨迹名字
    var areaId: Int = 0//地址区域id
) : Serializable
