/*
 * Shows a location-and-city picker: a row with the device's located city, a row with the currently
 * chosen city, a history list, a hot-city list and a country selector, all stacked vertically.
 * While attached, the view listens for location fixes, reverse-geocodes the first usable one to an
 * address, and turns it into a region id held in cityId. Taps on either city row, or a city in
 * either list, end in callback.onCitySelected with a Region. Callers fill the lists through
 * setHotCities and setHistoricalCities and mark the active city through setCurSelectedCity.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.toast.ToastManager
import app.util.GeoUtils
import app.util.NetworkUtils
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.extensions.applyTextStyle
import com.pelbevik.evrorel.tools.ui.views.outing.CityChooseView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import java.util.ArrayList
import org.jetbrains.anko.runOnUiThread

@SuppressLint("ViewConstructor")
class LocationAndOptionCityView(context: Context, val callback: CityChooseView.CityChooseCallback? = null)
    : LinearLayout(context) {

    /**
     * Created on first access, which is the addView call in init; it only relays selections to
     * this view's callback.
     */
    private val varHistoricalCommonCityItemView by lazy {
        CommonCityItemView(context).apply {
            setMargins(true)
            callback = object : CityChooseView.CityChooseCallback {
                override fun onCitySelected(region: Region?) {
                    this@LocationAndOptionCityView.callback?.onCitySelected(region)
                }
            }
        }
    }

    private val varHotCommonCityItemView by lazy {
        CommonCityItemView(context).apply {
            setMargins(true)
            callback = object : CityChooseView.CityChooseCallback {
                override fun onCitySelected(region: Region?) {
                    this@LocationAndOptionCityView.callback?.onCitySelected(region)
                }
            }
        }
    }

    /**
     * Region id of the located city; 0 means not yet resolved. In the general case it is written
     * from a background task, so it can stay 0 for a while after the label already shows a city.
     */
    var cityId: Int = 0
    var countrySelectView: CountrySelectView? = null
        private set

    init {
        View.inflate(context, R.layout.view_location_and_option, this)
        orientation = VERTICAL
        addView(varHistoricalCommonCityItemView)
        addView(varHotCommonCityItemView)
        val contryView = LayoutInflater.from(context).inflate(R.layout.city_choose_country_select, null)
        addView(contryView)
        countrySelectView = contryView.findViewById(R.id.country_select_v)
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT.
        layoutParams = LinearLayout.LayoutParams(-1, -2)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        findViewById<RelativeLayout>(R.id.rlLocationCity).setOnClickListener {
            // Fast repeated taps are ignored.
            if (AppUtil.isFastClick()) {

            } else {
                // cityId stays 0 until the located city has been resolved
                if (cityId == 0) ToastManager.showText("正在拼命定位中，请稍后", false)
                else BoltsUtil.excuteInBackground {
                    // The lookup and the callback both run on the background thread, so callback
                    // receivers cannot assume the UI thread here.
                    val region = RegionManager.getInstance().queryRegion(cityId.toLong())
                    callback?.onCitySelected(region)
                }
            }
        }
        findViewById<TextView>(R.id.tvOptionCity).setOnClickListener {
            // Looks up the region by the row's displayed text, synchronously on the calling (UI)
            // thread, and passes on whatever it returns, including null.
            val region = RegionManager.getInstance().queryRegion(findViewById<TextView>(R.id.tvOptionCity).text.toString(), -1)
            callback?.onCitySelected(region)
        }
    }

    /**
     * Retry counter shared by both failure paths in resolveCity and never reset, so the
     * three-retry budget covers every resolveCity call on this view together.
     */
    var count = 0
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered with two sources, and removed from both on detach or after the first usable
        // online fix.
        LocationManager2.getInstance().addLocationListener(locationListener)
        EvrorelApplication.getInstance().addGpsListener(locationListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocationManager2.getInstance().removeLocationListener(locationListener)
        EvrorelApplication.getInstance().removeGpsListener(locationListener)
    }

    /**
     * Posts to the UI thread, so it may be called from any thread; both lists also get the name,
     * presumably to mark it as current.
     */
    fun setCurSelectedCity(cityName: String) = context.runOnUiThread {
        findViewById<TextView>(R.id.tvOptionCity).text = cityName
        varHistoricalCommonCityItemView.curCity = cityName
        varHotCommonCityItemView.curCity = cityName
        findViewById<TextView>(R.id.tvOptionCity).applyTextStyle()
    }

    fun resolveCity(accLoc: Location) {
        if (NetworkUtils.isUseable()) {
            // A failed or empty answer calls resolveCity again with the same fix, sharing the
            // count budget.
            ReverseGeocodeManager.requestAddress(LatLng(accLoc.latitude, accLoc.longitude,false), object : GeocodeCallback {
                override fun onError() {
                    // retry the reverse geocoding at most three times
                    if (count < 3) {
                        count++
                        resolveCity(accLoc)
                    }
                }

                override fun onSuccess(address: QuaryLocationDetail.AddressInfo) {
                    val addressInfo = address

                    // True when city is null or empty; such an address is treated like an error
                    // and retried.
                    if (addressInfo.city?.isEmpty() != false) {
                        if (count < 3) {
                            count++
                            resolveCity(accLoc)
                        }
                        return
                    }
                    // The label shows the fix source: the GPS text for GPS_PROVIDER fixes,
                    // otherwise the other label.
                    val strLocType = if (accLoc.provider == LocationManager.GPS_PROVIDER) "GPS " else "网络 "

                    // special regions and municipalities map to fixed region ids
                    if (addressInfo.province?.contains("香港") == true) {
                        // Province checks run in this order and the first match wins, so these set
                        // cityId immediately without a region lookup.
                        findViewById<TextView>(R.id.tvLocationState).text = strLocType + " 香港"
                        cityId = 27390
                    } else if (addressInfo.province?.contains("澳门") == true) {
                        findViewById<TextView>(R.id.tvLocationState).text = strLocType + " 澳门"
                        cityId = 27621
                    } else if (addressInfo.province?.contains("北京") == true) {
                        findViewById<TextView>(R.id.tvLocationState).text = strLocType + " 北京"
                        cityId = 50
                    } else if (addressInfo.province?.contains("天津") == true) {
                        findViewById<TextView>(R.id.tvLocationState).text = strLocType + " 天津"
                        cityId = 223
                    } else if (addressInfo.province?.contains("上海") == true) {
                        findViewById<TextView>(R.id.tvLocationState).text = strLocType + " 上海"
                        cityId = 4985
                    } else if (addressInfo.province?.contains("台湾") == true) {
                        findViewById<TextView>(R.id.tvLocationState).text = strLocType + " 台湾"
                        cityId = 26919
                    } else {
                        // Removes every occurrence of that character from the city name before it
                        // is shown and used for lookup.
                        val cityName = addressInfo.city?.replace("市", "")

                        findViewById<TextView>(R.id.tvLocationState).text = "$strLocType $cityName"

                        BoltsUtil.excuteInBackground {
                            // If no region matches the name, cityId keeps its previous value,
                            // which is 0 on the first resolution.
                            RegionManager.getInstance().queryRegion(cityName, -1)?.also {
                                cityId = it.id.toInt()
                            }
                        }
                    }
                }
            })
        } else {
            // Offline, nothing is resolved and cityId is left unchanged.
            ToastManager.showText("网络连接失败", false)
        }

    }

    /**
     * Declared after init, which is fine because it is only used once the view attaches.
     */
    private val locationListener = object : LocationManager2.LocationListener2 {
        private var offlineToastShown = false

        override fun onRecordLocationChanged(recLoc: Location) {
        }

        override fun onLatestBetterLocationChanged(betterLoc: Location) {
        }

        override fun onAccurateLocationChanged(accLoc: Location) {
            // Fixes failing the coordinate check are dropped without affecting the listener's
            // state.
            if (GeoUtils.isValidCoordinate(accLoc.latitude, accLoc.longitude)) {
                // Stops listening after the first valid fix received while the network is usable,
                // so the city is resolved once; invalid coordinates keep the listener active.
                if (NetworkUtils.isUseable()) {
                    LocationManager2.getInstance().removeLocationListener(this)
                    EvrorelApplication.getInstance().removeGpsListener(this)
                    resolveCity(accLoc)
                } else if (!offlineToastShown) {
                    // Offline, resolveCity only shows the network toast: once, not on every fix.
                    offlineToastShown = true
                    resolveCity(accLoc)
                }
            }
        }
    }

    /**
     * Binds the hot list as given, even when it is empty.
     */
    fun setHotCities(title: String, cityApps: ArrayList<Region>) {
        varHotCommonCityItemView.bindCities(title, cityApps)
    }

    fun setHistoricalCities(title: String, cityApps: ArrayList<Region>) {
        // An empty history list hides its item view; a non-empty one is bound with delete enabled.
        if (cityApps.size == 0)
            varHistoricalCommonCityItemView.visibility = View.GONE
        else
            varHistoricalCommonCityItemView.bindCitiesWithDelete(title, true, cityApps)
    }

}
