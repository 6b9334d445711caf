package com.pelbevik.evrorel.domain

/**
 * lat and log default to null, so coordinates are optional and must be checked before use.
 */
class CompanionAddress @JvmOverloads constructor(
    //1起点
    //2终点
    //3途径地
    var type: Int = 0,
    //位置名称
    var name: String = "",
    //纬度
    var lat: Double? = null,
    //经度
    var log: Double? = null
)
