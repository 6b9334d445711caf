/*
 * Shows current weather for a coordinate in right-aligned black text and opens a weather web page
 * when tapped. updateWeather stores the coordinate, which the click listener later reads, and then
 * resolves it to an address in the background. The weather widget becomes visible only when that
 * address's country matches. It is hidden when the coordinate is null, when the network is
 * unusable, when the lookup fails or when the country differs.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import cn.com.dallanor.cj.widget.view.WeatherConfig
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.AddressCallback
import com.pelbevik.evrorel.tools.business.managers.AddressManager
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import common.weather.url.WeatherUrls
import com.evrorel.utils.DensityUtil
import common.util.device.NetworkHelper
import kotlinx.android.synthetic.main.view_weather.view.*

class WeatherView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * 当前的天气查询经纬度
     */
    private var location: LatLng? = null;

    constructor(context: Context) : this(context, null)

    // Reads the location at click time, so a tap opens the page for the latest coordinate given to
    // updateWeather and does nothing while that coordinate is null.
    class ClickListener(view: View, private val weatherView: WeatherView, private val context: Context) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            weatherView.location?.let { location ->
                CommonWebviewActivity.launch(context, WeatherUrls.getWeatherURL(location), "")
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_weather, this, true)
        //隐藏背景
        hvWeather.setDefaultBack(false)
        //字体颜色
        hvWeather.setViewTextColor(ContextCompat.getColor(context, R.color.black))
        hvWeather.setViewPadding(0, 0, 5, 0)
        hvWeather.setStroke(0, 0, 0, 0)
        //右对齐
        hvWeather.setViewGravity("right")
        //不要响应事件
        hvWeather.isEnabled = false
        // Taps are handled by vWeather, because the weather widget itself is disabled.
        vWeather.setOnClickListener(ClickListener(vWeather, this, context))
    }

    /**
     * 刷新天气
     */
    fun updateWeather(location: LatLng?) {
        // The location is stored before any checks, so a null location also turns off the click
        // action.
        this.location = location
        if (location != null && NetworkHelper.isNetworkUseable()) {
            AddressManager.parserAddressAsync(
                location,
                object : AddressCallback {
                    override fun onError() {
                        hvWeather.visibility = View.GONE
                    }

                    override fun onSuccess(address: QuaryLocationDetail.AddressInfo) {
                        if (address.country.contains("中国")) {
                            hvWeather.visibility = View.VISIBLE
                            // The widget is configured with longitude before latitude, joined by a
                            // comma, and then gets sizes converted from sp to pixels before show.
                            WeatherConfig.init("YOUR_WEATHER_APP_ID", "${location.longitude},${location.latitude}")
                            hvWeather.addTemp(DensityUtil.sp2px(5F), ContextCompat.getColor(context, R.color.black))
                            hvWeather.addWeatherIcon(DensityUtil.sp2px(6F))
                            hvWeather.show()
                        } else {
                            hvWeather.visibility = View.GONE
                        }
                    }
                }
            )
        } else {
            hvWeather.visibility = View.GONE
        }
    }

}
