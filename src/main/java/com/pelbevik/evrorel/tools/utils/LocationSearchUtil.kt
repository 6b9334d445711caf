/*
 * Searches places by keyword with Android's Geocoder on one background thread and posts the
 * outcome to the main thread. Each address becomes a LocationSearchResult: a missing feature name
 * falls back to the keyword, and other missing parts become empty strings. Success reports code 0
 * with the list, and any exception reports code 1 with its message.
 */
package com.pelbevik.evrorel.tools.utils

import android.location.Geocoder
import app.util.AppContext
import app.util.MainHandler
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.model.LatLng
import java.util.Locale
import java.util.concurrent.Executors

/**
 * 按关键字搜索地点（系统的地理编码服务），结果在主线程回调
 */
object LocationSearchUtil {

    private const val MAX_RESULTS = 20

    /**
     * A single thread, so queued searches run one after another in call order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun searchLocation(keyword: String, callback: HttpCallback<in MutableList<LocationSearchResult>>) {
        callback.onBeforeUIThread()
        executor.execute {
            try {
                // A null answer from getFromLocationName is treated as an empty result list.
                val addresses = Geocoder(AppContext.getContext(), Locale.CHINA).getFromLocationName(keyword, MAX_RESULTS) ?: emptyList()
                val results = addresses.mapTo(ArrayList()) {
                    LocationSearchResult(it.featureName ?: keyword, it.getAddressLine(0) ?: "", LatLng(it.latitude, it.longitude),
                            it.adminArea ?: "", it.locality ?: "", it.subLocality ?: "")
                }
                MainHandler.post { callback.onAfterUIThread(results, 0, null, null) }
            } catch (e: Exception) {
                MainHandler.post { callback.onAfterUIThread(null, 1, e.message, e) }
            }
        }
    }
}
