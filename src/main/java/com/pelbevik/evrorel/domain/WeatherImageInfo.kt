package com.pelbevik.evrorel.domain

/**
 * @description:天气图信息
 */
class WeatherImageInfo @JvmOverloads constructor(
    var picId: Long? =0, // 天气图ID
    var weather: String? ="" // 天气值 如：晴、阴、雨、冰雹。。。
)
