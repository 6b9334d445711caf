/*
 * Contract for getting live weather either from a coordinate or from a city code. Results come
 * back asynchronously through a ResultCallback instead of a return value.
 */
package com.pelbevik.evrorel.tools.business.interfaces

import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.business.models.WeatherLive
import com.evrorel.model.ResultCallback

interface IWeather {
    /**
     *  高德通过经纬度查询天气
     */
    fun getLiveWeatherInfoByLatlng(latLng: LatLng, result: ResultCallback<WeatherLive>)

    /**
     *  高德通过城市编码查询天气
     */
    fun getLiveWeatherInfoByCityCode(adcode: String?, latLng: LatLng?, result: ResultCallback<WeatherLive>)
}
