/*
 * Turns an address, optionally within a city, into coordinates with the AMap geocoding search and
 * reports through a Result callback. A GeocodeSearch is built on the application context and given
 * a listener, then the asynchronous query is started. A 15-second delayed task then competes with
 * the listener for the callback, and the exception handler competes with both. A shared
 * AtomicBoolean guards the callback: whichever path first sees it unset sets it and reports, and
 * later paths return.
 */
package com.pelbevik.evrorel.tools.utils.regeo

import com.amap.api.maps.model.LatLng
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.utils.LogRecorder
import app.util.AppContext as AppContextHolder
import com.pelbevik.evrorel.tools.utils.DelayUtil
import java.util.concurrent.atomic.AtomicBoolean

class AmapGeo: IGeo {
    override fun geocodeAddress(address: String, city: String?, callback: Result<List<LatLng>>) {
        // Shared by the listener, the timeout task and the catch block so that a late path returns
        // without calling back again.
        var isCallbacked = AtomicBoolean(false)
        try {
            val geocoderSearch = GeocodeSearch(AppContextHolder.getContext())
            geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
                    //无用
                }

                override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {
                    if (isCallbacked.get()) return
                    isCallbacked.set(true)
                    // Success needs result code 1000 and a non-empty address list; any other code,
                    // or a null or empty list, is reported through onFailed with the code.
                    if (code == 1000 && result?.geocodeAddressList != null && result.geocodeAddressList.isNotEmpty()) {
                        var objects = result.geocodeAddressList.map {
                            var point = it.latLonPoint
                            LatLng(point.latitude, point.longitude, false)
                        }
                        LogRecorder.saveLogAsync("LocationInfo", "地理编码成功：address=${address}, city=${city}, 结果数量=${objects.size}")
                        callback.onSuccess(objects)
                    } else {
                        LogRecorder.saveLogAsync("LocationInfo", "地理编码失败：address=${address}, city=${city}, error=${code}, 结果为空=${result?.geocodeAddressList?.isEmpty()}")
                        callback.onFailed(null, "error: $code")
                    }
                }
            })
            geocoderSearch.getFromLocationNameAsyn(GeocodeQuery(address, city))
            // 15 * 1000L = 15000 ms; if no result has been reported by then, the caller gets
            // onFailed with "timeout".
            DelayUtil.delay(15 * 1000L, true) {
                if (isCallbacked.get()) return@delay
                isCallbacked.set(true)
                LogRecorder.saveLogAsync("LocationInfo", "地理编码超时：address=${address}, city=${city}")
                callback.onFailed(null, "timeout")
            }
            LogRecorder.saveLogAsync("LocationInfo", "开始地理编码：address=${address}, city=${city}")
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception thrown after the listener or the timeout has already reported is only
            // printed, with no second callback.
            if (isCallbacked.get()) return
            isCallbacked.set(true)
            LogRecorder.saveLogAsync("LocationInfo", "地理编码异常：address=${address}, city=${city}, exception=${e.message}")
            callback.onFailed(e, "exception: ${e.message}")
        }
    }
}
