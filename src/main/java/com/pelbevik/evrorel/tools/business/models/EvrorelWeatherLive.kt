package com.pelbevik.evrorel.tools.business.models

import com.pelbevik.evrorel.tools.extensions.safeToFloat
import java.io.Serializable

data class EvrorelWeatherLive(
    val province: String? = null,//省份名
    val city: String? = null,//城市名
    val adcode: String? = null,//区域编码
    val windpower: String? = null,//风力
    val weather: String? = null,//天气现象
    val temperature: String? = null,//实时气温
    val humidity: String? = null,//空气湿度
    val reporttime: String? = null,//发布时间
    val winddirection: String? = null//风向
) : Serializable {

    /**
     * Temperature and humidity arrive as strings and become floats through safeToFloat; a null
     * field stays null. Province and adcode are not carried into WeatherLive.
     */
    fun toWeatherLive(): WeatherLive {
        return WeatherLive(
            city,//城市名
            temperature?.safeToFloat(),//气温
            humidity?.safeToFloat(),//空气湿度
            windpower,//风力
            weather,//天气情况
            reporttime,//发布时间
            winddirection//风向
        )
    }

}
