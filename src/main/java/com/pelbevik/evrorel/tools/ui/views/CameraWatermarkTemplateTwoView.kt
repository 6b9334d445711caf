/*
 * Renders the second camera-watermark template as a RelativeLayout whose text rows show time,
 * weather, address, location, altitude, azimuth and latitude/longitude. Which rows are shown comes
 * from the saved item-id list for template 2. That list is read at construction and again whenever
 * an EventWatermarkTemplateChanged for template 2 arrives. The view listens on the event bus only
 * while attached to a window, and time-tick events rewrite the time row. Callers push location
 * data through the update methods; updateAdderss also starts a weather lookup, and its callback
 * posts the text change onto the weather row's message queue.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.events.EventTimeTicker
import com.pelbevik.evrorel.domain.events.EventWatermarkTemplateChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.WeatherLive
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.databinding.ViewCameraWatermarkTemplateTwoBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.CameraWatermarkTemplateActivity
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LatlonUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.pelbevik.evrorel.tools.weather.WeatherInfoFetcher
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.evrorel.utils.ResourceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//相机水印模板二
class CameraWatermarkTemplateTwoView constructor(context: Context, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    /**
     * Inflated with attachToParent true, so the template's child views belong to this view before
     * init runs and calls updateWatermarkVisibility.
     */
    private var binding:ViewCameraWatermarkTemplateTwoBinding = ViewCameraWatermarkTemplateTwoBinding.inflate(LayoutInflater.from(context), this,true)


    init {
        binding.rlTemplateTwo.setOnClickListener {
            // Passes 2, the same template number used for the stored visibility list and the
            // change-event filter.
            CameraWatermarkTemplateActivity.launch(context, 2)
        }
        updateWatermarkVisibility()
    }

    /**
     * Both branches post to tvWeather rather than setting text directly, so the change happens on
     * the UI thread whatever thread the fetch callback uses; a null result shows the same
     * placeholder string used when the address is null.
     */
    private fun applyWeatherResult(view: CameraWatermarkTemplateTwoView, live: WeatherLive?) {
        if (live != null) {
            view.binding.tvWeather.post {
                view.showWeather(view, live)
            }
        } else {
            view.binding.tvWeather.post {
                view.showWeatherPlaceholder(view)
            }
        }
    }

    private fun showWeatherPlaceholder(view: CameraWatermarkTemplateTwoView) {
        view.binding.tvWeather.text = ResourceUtil.getString(R.string.camerawatermarktemplatetwoview_1701866221984_2)
    }

    private fun showWeather(view: CameraWatermarkTemplateTwoView, live: WeatherLive) {
        val tvWeather = view.binding.tvWeather
        // Temperature and humidity are truncated by toInt, so 25.9 shows as 25; a null windPower
        // becomes an empty string before its digits are extracted.
        tvWeather.text = "天    气：${live.weather} ${live.temperature?.toInt()}°C，" +
                "${live.windDirection}风${RegexpUtil.getNumbers(live.windPower ?: "")}级，" +
                "湿度 ${live.humidity?.toInt()}%"
    }
    private fun updateWatermarkVisibility() {
        // Each id from 1 to 8 controls one row; a missing id makes that row GONE so it takes no
        // space, e.g. a list of [1, 3] shows only the time and address rows.
        val templateList = SpUtils.getWatermarkTemplateList(2)

        if (templateList.contains(1)) {
            binding.tvTime.visibility = View.VISIBLE
        } else {
            binding.tvTime.visibility = GONE
        }

        if (templateList.contains(2)) {
            binding.tvWeather.visibility = View.VISIBLE
        } else {
            binding.tvWeather.visibility = GONE
        }

        if (templateList.contains(3)) {
            binding.tvAdderss.visibility = View.VISIBLE
        } else {
            binding.tvAdderss.visibility = GONE
        }

        if (templateList.contains(4)) {
            binding.tvAltitude.visibility = View.VISIBLE
        } else {
            binding.tvAltitude.visibility = GONE
        }

        if (templateList.contains(5)) {
            binding.tvAzimuth.visibility = View.VISIBLE
        } else {
            binding.tvAzimuth.visibility = GONE
        }
        if (templateList.contains(6)) {
            binding.tvLatitude.visibility = View.VISIBLE
        } else {
            binding.tvLatitude.visibility = GONE
        }

        if (templateList.contains(7)) {
            binding.tvLongitude.visibility = View.VISIBLE
        } else {
            binding.tvLongitude.visibility = GONE
        }

        if (templateList.contains(8)) {
            binding.tvLocation.visibility = View.VISIBLE
        } else {
            binding.tvLocation.visibility = GONE
        }

    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach means both onEventMainThread handlers
        // only run while the view is on screen.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventWatermarkTemplateChanged?) {
        // 模板修改后自动更新
        if (event?.templateType == 2) {
            // Events for other templates, or a null event, leave the rows unchanged.
            updateWatermarkVisibility()
        }
    }
    fun getTemplateTwo(): RelativeLayout {
        // Returns the inflated root container, not this wrapper view.
        return binding.rlTemplateTwo
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTimeTicker?) {

        // The time row is only as fresh as the last tick; call setDate directly to fill it
        // immediately.
        setDate()
    }
    fun setDate(){
        val dateTime=System.currentTimeMillis()
        val dateLine=DateFormatUtil.getFormatedDateYMDHMS(dateTime)
        // Date and weekday come from the same timestamp, so they always agree.
        binding.tvTime.text="时    间："+dateLine+"   "+DateFormatUtil.getWeek(dateTime, false)
    }

    fun updateAdderss(address:RegeoAddress?){
        if (address==null){
            // A null address resets the address, location and weather rows to placeholders and
            // skips the weather fetch.
            binding.tvAdderss.text=ResourceUtil.getString(R.string.camerawatermarktemplatetwoview_1701866221983_0)
            binding.tvLocation.text=ResourceUtil.getString(R.string.camerawatermarktemplatetwoview_1701866221984_1)
            binding.tvWeather.text=ResourceUtil.getString(R.string.camerawatermarktemplatetwoview_1701866221984_2)
        }else{
            binding.tvAdderss.text="地    点："+address.city+"·"+address.poi
            binding.tvLocation.text="位    置："+address.getAddressDetail()
            val view = this
            // The lookup uses both the address's adcode and its coordinates; the result arrives
            // later through applyWeatherResult.
            WeatherInfoFetcher.getLiveWeatherInfoByCityCode(address.adcode, LatLng(address.lat, address.lon, false)) {
                applyWeatherResult(view, it)
            }
        }

    }

    fun updateAltitude(altitude: Double?) {
        // Zero is treated like a missing value, so 0.0 shows the placeholder; 123.7 shows as 123.
        if (altitude == null || altitude == 0.0) {
            binding.tvAltitude.text = ResourceUtil.getString(R.string.camerawatermarktemplatetwoview_1701866221984_5)
        } else {
            binding.tvAltitude.text = "海    拔：" + altitude.toInt() + "米"
        }
    }

    fun updateAzimuth(direction: Float) {
        val sb=StringBuilder()
        // Open ranges, so a value exactly on a boundary such as 22.5 gets no prefix here; 45
        // matches this first range and also the second block's below-67.5 range, so both strings
        // are appended, while 90 matches only this one and 0 only the second.
        val multiDirectionText = when {
            direction > 22.5f && direction < 157.5f -> ResourceUtil.getString(R.string.lucencycompassview_1701866221779_0)
            direction > 202.5f && direction < 337.5f -> ResourceUtil.getString(R.string.lucencycompassview_1701866221779_1)
            else -> ""
        }
        sb.append(multiDirectionText)

        val directionText = when {
            direction > 112.5f && direction < 247.5f -> ResourceUtil.getString(R.string.lucencycompassview_1701866221780_2)
            direction < 67.5f || direction > 292.5f -> ResourceUtil.getString(R.string.lucencycompassview_1701866221780_3)
            else -> ""
        }
        sb.append(directionText)
        val azimuthStr=sb.toString()
        // The angle is truncated, e.g. 45.8 gives 45°; values outside 0–360 are not normalised and
        // just fall through the ranges.
        val s="方位角："+"$azimuthStr${direction.toInt()}°"
        binding.tvAzimuth.text =s

    }

    fun updateLatLng(latLng: LatLng?){
        val newLatLng =if(latLng!=null){
            // The saved setting picks the output datum: "GCJ02" and "BD09" convert from GPS, and
            // any other value leaves the coordinates unchanged.
            val latLonCoordinateSystem = SpUtils.getLatLonCoordinateSystem()
            when (latLonCoordinateSystem) {
                "GCJ02" -> {
                    GeoUtils.correctLocation(
                        latLng,
                        CoordinateCorrectType.gps,
                        CoordinateCorrectType.gcj
                    )

                }

                "BD09" -> {
                    GeoUtils.correctLocation(
                        latLng,
                        CoordinateCorrectType.gps,
                        CoordinateCorrectType.baidu
                    )
                }

                else -> {
                    latLng
                }
            }
        }else{
            null
        }
        // Branches on the original argument; when it is non-null, newLatLng is non-null too, so
        // orZero only satisfies the nullable type.
        if(latLng!=null){
            binding.tvLatitude.text="纬    度："+ LatlonUtil.getCoordinateSystemInfo(LatlonUtil.transLatNS(newLatLng?.latitude.orZero(),false))
            binding.tvLongitude.text="经    度："+ LatlonUtil.getCoordinateSystemInfo(LatlonUtil.transLonEW(newLatLng?.longitude.orZero(),false))
        }else{
            binding.tvLatitude.text=ResourceUtil.getString(R.string.camerawatermarktemplatetwoview_1701866221984_3)
            binding.tvLongitude.text=ResourceUtil.getString(R.string.camerawatermarktemplatetwoview_1701866221984_4)
        }

    }
}
