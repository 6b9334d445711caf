/*
 * Shows a one-line live weather summary, either for a geocoded address or for raw coordinates.
 * Subclasses call the protected loaders, and setLatlng uses lastLatLng and liveWeather to skip a
 * repeat fetch when the position has not changed. Each load clears the text first, then fills it
 * once the fetcher returns a non-null result. Text changes are posted through the text view, so
 * they run on its UI thread. setLightStyle picks a text and shadow colour pair that stays readable
 * on light or dark backgrounds.
 */
package com.pelbevik.evrorel.tools.ui.views.weather

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.WeatherLive
import com.pelbevik.evrorel.tools.business.models.geo.RegeoBaseAddress
import com.pelbevik.evrorel.tools.databinding.ViewMinWeatherBinding
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.weather.WeatherInfoFetcher

/**
 * 轻量的天气
 */
open class MinWeatherView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null) :
        RelativeLayout(context, attrs) {
    private var binding: ViewMinWeatherBinding
    /**
     * Last successful result; setLatlng treats null as "not loaded yet".
     */
    private var liveWeather: WeatherLive? = null
    /**
     * Last position passed to setLatlng, used to detect an unchanged location.
     */
    private var lastLatLng: LatLng? = null

    init {
        binding = ViewMinWeatherBinding.inflate(LayoutInflater.from(context), this, true)
        gravity = android.view.Gravity.CENTER_VERTICAL
        isClickable = true
        setLightStyle(false)
    }

    // 坐标放大 10000 倍取整，用于比较位置是否变化
    private fun Double.toFixedPoint(): Int {
        // Truncates toward zero, so 31.23456789 becomes 312345 and positions that differ by less
        // than about 0.0001° compare equal.
        return (this * 10000).toInt()
    }

    protected fun loadWeatherByAddress(address: RegeoBaseAddress) {
        binding.tvWeather.post { binding.tvWeather.text = "" }
        // Looks the weather up by the address's adcode and also passes its coordinates. A null
        // result leaves the text empty.
        WeatherInfoFetcher.getLiveWeatherInfoByCityCode(address.adcode, LatLng(address.lat, address.lon, false)) {
            if (it != null) {
                liveWeather = it
                binding.tvWeather.post { binding.tvWeather.text = "${it.city}: ${it.weather}, ${it.temperature?.toInt()}°C" }
            }
        }
    }

    protected fun loadWeatherByLocation(location: LatLng) {
        binding.tvWeather.post { binding.tvWeather.text = "" }
        WeatherInfoFetcher.getLiveWeatherInfoByLatlng(location) {
            if (it != null) {
                liveWeather = it
                binding.tvWeather.post { binding.tvWeather.text = "${it.city}: ${it.weather}, ${it.temperature?.toInt()}°C" }
            }
        }
    }

    open fun setLatlng(location: LatLng) {
        // With no previous location, orZero compares against 0,0.
        if (lastLatLng?.latitude.orZero().toFixedPoint() == location.latitude.toFixedPoint() &&
                lastLatLng?.longitude.orZero().toFixedPoint() == location.longitude.toFixedPoint()) {
            // Same spot: fetch again only if the earlier request produced nothing.
            if (liveWeather == null)
                loadWeatherByLocation(location)
            return
        }
        lastLatLng = location
        // Clears the old result so that a repeat call for this new spot still fetches if this
        // request fails.
        liveWeather = null
        loadWeatherByLocation(location)
    }

    /**
     * True gives white text with a grey shadow; false gives dark text with a white shadow.
     */
    fun setLightStyle(isLightStyle:Boolean){
        if (isLightStyle) {
            binding.tvWeather.setTextColor(ColorUtil.getColorStateList(context, R.color.white))
            binding.tvWeather.setShadowLayer(2f, 2f, 2f, Color.GRAY)
        }else {
            binding.tvWeather.setTextColor(ColorUtil.getColorStateList(context, R.color.black_44))
            binding.tvWeather.setShadowLayer(2f, 2f, 2f, Color.WHITE)
        }
    }
}
