package com.pelbevik.evrorel.tools.business.models.prefecture

/**
 * 景点城市信息
 */
class ScenicSpotCityInfo @JvmOverloads constructor(
        var name: String? = null, //地点名称
        var cover: Long? = null, //封面
        var lon: Double? = null, //经度
        var lat: Double? = null //纬度
) {
}
