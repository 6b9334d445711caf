/*
 * Shows the weather for the device's current place while the view is attached. On attach and on
 * every EventCurrentAddressUpdated event, it prefers the address from CityManager and falls back
 * to the accurate coordinates from LocationManager2. Registration is tied to the window attach and
 * detach calls.
 */
package com.pelbevik.evrorel.tools.ui.views.weather

import android.content.Context
import android.util.AttributeSet
import com.pelbevik.evrorel.domain.events.EventCurrentAddressUpdated
import com.pelbevik.evrorel.tools.business.managers.CityManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.utils.EventUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 轻量的天气 当前所在位置
 */
class MinWeatherViewCurrentLocation @JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet? = null) :
        MinWeatherView(context, attrs) {

    /**
     * If neither an address nor coordinates are available, nothing is loaded and the text is not
     * touched.
     */
    private fun updateWeatherFromLocation() {
        val cityAddress = CityManager.getAddress()
        if (cityAddress != null) {
            loadWeatherByAddress(cityAddress)
        } else {
            val mAddressLatLng = LocationManager2.getInstance().accurateLatLng
            if (mAddressLatLng != null) {
                loadWeatherByLocation(mAddressLatLng)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers before the first update, so address changes that arrive after attach also
        // reach this view.
        EventUtil.register(this)
        updateWeatherFromLocation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops event delivery while detached; the next attach registers again.
        EventUtil.unregister(this)
    }


    ///////////////////////////////////////////////////////////////////////////
    // EventBus
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCurrentAddressUpdated) {
        // Delivered on the main thread, matching the call made from onAttachedToWindow.
        updateWeatherFromLocation()
    }
}
