/*
 * Looks up live weather through the AMap search SDK. A coordinate is first reverse-geocoded to an
 * adcode, which is then passed to a live-type WeatherSearch. Every dead end reports null through
 * the same ResultCallback, whether the geocoding fails, the adcode is empty, the SDK returns an
 * error or an exception is thrown. Callers therefore detect failure by checking for null.
 */
package com.pelbevik.evrorel.tools.weather

import com.amap.api.maps.model.LatLng
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.evrorel.model.ResultCallback
import com.pelbevik.evrorel.tools.business.interfaces.IWeather
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.WeatherLive
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.utils.regeo.RegeoUtil
import app.util.AppContext as AppContextHolder

/**
 * 高德实时天气查询；查询失败时回调 null
 */
object WeatherInfoFetcher : IWeather {

    override fun getLiveWeatherInfoByLatlng(latLng: LatLng, result: ResultCallback<WeatherLive>) {
        // The point is first resolved to its district code, which the weather query takes.
        RegeoUtil.getAddressDetailByGaoDe(latLng, object : Result<RegeoAddress> {
            override fun onSuccess(data: RegeoAddress) {
                // An address without an adcode cannot be queried, so the request ends with null.
                if (data.adcode.isEmpty()) result.onResult(null) else searchLive(data.adcode, result)
            }

            override fun onFailed(exception: Throwable?, msg: String?) {
                result.onResult(null)
            }
        })
    }

    override fun getLiveWeatherInfoByCityCode(adcode: String?, latLng: LatLng?, result: ResultCallback<WeatherLive>) {
        // A known adcode skips geocoding, and the coordinate is used only as a fallback; with
        // neither one there is nothing to query.
        when {
            !adcode.isNullOrEmpty() -> searchLive(adcode, result)
            latLng != null -> getLiveWeatherInfoByLatlng(latLng, result)
            else -> result.onResult(null)
        }
    }

    private fun searchLive(adcode: String, result: ResultCallback<WeatherLive>) {
        try {
            // Uses the application context, so the search does not hold an activity.
            val search = WeatherSearch(AppContextHolder.getContext())
            search.query = WeatherSearchQuery(adcode, WeatherSearchQuery.WEATHER_TYPE_LIVE)
            search.setOnWeatherSearchListener(object : WeatherSearch.OnWeatherSearchListener {
                override fun onWeatherLiveSearched(liveResult: LocalWeatherLiveResult?, code: Int) {
                    val live = liveResult?.liveResult
                    // 1000 is the search SDK's success code.
                    if (code != 1000 || live == null) {
                        result.onResult(null)
                        return
                    }
                    // Temperature and humidity arrive as text. "25" becomes 25.0, while a value
                    // that does not parse, such as an empty string, becomes null.
                    result.onResult(WeatherLive(live.city, live.temperature?.toFloatOrNull(), live.humidity?.toFloatOrNull(),
                        live.windPower, live.weather, live.reportTime, live.windDirection))
                }

                // Only live weather is requested, so forecast results are not handled.
                override fun onWeatherForecastSearched(forecastResult: LocalWeatherForecastResult?, code: Int) {
                }
            })
            search.searchWeatherAsyn()
        } catch (e: Exception) {
            e.printStackTrace()
            result.onResult(null)
        }
    }
}
