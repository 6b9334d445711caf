/*
 * Turns a latitude/longitude into an address through the AMap GeocodeSearch service, in a short
 * form and a detailed form. Each call builds a fresh GeocodeSearch, registers a listener, submits
 * an asynchronous reverse-geocode query and schedules a 15-second timeout, all sharing one
 * AtomicBoolean that records whether the caller has been answered. The first of the search result,
 * the forward-geocode callback, the timeout or a thrown exception that finds the flag unset sets
 * it and reports. On success, the region names returned are also resolved to internal ids through
 * RegionManager.
 */
package com.pelbevik.evrorel.tools.utils.regeo

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.business.models.geo.RegeoBaseAddress
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.utils.LogRecorder
import com.evrorel.common.region.RegionManager
import app.util.AppContext as AppContextHolder
import com.pelbevik.evrorel.tools.utils.DelayUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reverse geocoder keeping no state between calls; every request owns its own search object and
 * answered flag.
 */
class GaodeRegeo : IRegeo{

    /**
     * Answers with country, province, city, district, adcode and city code, plus any matching
     * internal region ids, using the "base" extensions level.
     */
    override fun getBaseAddress(latLng: LatLng, callback : Result<RegeoBaseAddress>) {
        // Shared by the listener, the timeout block and the catch block so that whichever reports
        // first wins and later arrivals are dropped.
        val isCallbacked = AtomicBoolean(false)
        try {
            val geocodeSearch = GeocodeSearch(AppContextHolder.getContext())
            geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener{

                override fun onRegeocodeSearched(result: RegeocodeResult?, error: Int) {
                    if (!isCallbacked.get()) {//判断是否执行过一次回调
                        isCallbacked.set(true)
                        // Only code 1000 with a non-null result and address is treated as success;
                        // any other code, including 1000 with a null address, goes to onFailed
                        // with the code in the message.
                        if (error == 1000 && result != null && result.regeocodeAddress != null) {
                            val rawAddress = result.regeocodeAddress
                            val address = RegeoBaseAddress(latLng.latitude, latLng.longitude)
                            address.country = rawAddress.country ?: ""
                            address.province = rawAddress.province ?: ""
                            address.city = rawAddress.city ?: ""
                            address.area = rawAddress.district ?: ""
                            address.adcode = rawAddress.adCode ?: ""
                            address.cityCode = rawAddress.cityCode ?: ""
                            // Substring match on the country name, so both the Chinese and the
                            // English spelling set inChina; any other country, or an empty one,
                            // leaves it false.
                            address.inChina = address.country.contains("中国") || address.country.contains("China")
                            // 1: province level
                            val queryResult = RegionManager.getInstance().queryRegion(address.province, 1)
                            // A province with no matching region leaves evrorelProvinceId at its
                            // default; the province is looked up even when its name is empty.
                            if(queryResult!=null){
                                address.evrorelProvinceId = queryResult.id
                            }
                            // City and district lookups are skipped for empty names, so an address
                            // with no city still gets its province id and district id where found.
                            if(address.city.isNotEmpty()){
                                // 2: city level
                                val queryResult = RegionManager.getInstance().queryRegion(address.city, 2)
                                if(queryResult!=null){
                                    address.evrorelCityId = queryResult.id
                                }
                            }
                            if(address.area.isNotEmpty()){
                                // 3: area level
                                val queryResult = RegionManager.getInstance().queryRegion(address.area, 3)
                                if(queryResult!=null){
                                    address.evrorelDistrictId = queryResult.id
                                }
                            }
                            callback.onSuccess(address)
                        } else {
                            // The message carries the raw error code, for example "error: 1001";
                            // no exception is passed.
                            callback.onFailed(null, "error: $error")
                        }
                    }
                }

                // Forward-geocode callback, which the reverse query does not aim at; if it fires
                // first it ends the request as a failure with neither exception nor message.
                override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {
                    if (!isCallbacked.get()) {//判断是否执行过一次回调
                        isCallbacked.set(true)
                        callback.onFailed(null, null)
                    }
                }

            })
            val latLonPoint = LatLonPoint(latLng.latitude, latLng.longitude)
            // The query uses a radius of 200 and GPS coordinate type, so the raw latitude and
            // longitude are passed unconverted.
            val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.GPS)
            query.extensions = "base"//base:基本信息；all:所有信息
            // Returns at once; the result arrives later through the listener registered above,
            // which must be in place before this call.
            geocodeSearch.getFromLocationAsyn(query)

            //15秒后判断有么有回调，没回调则当做错误处理
            DelayUtil.delay(15000, true) {
                // If the search has already answered, this does nothing; otherwise the caller
                // receives "timeout" and any later search result is ignored.
                if (!isCallbacked.get()) {
                    isCallbacked.set(true)
                    callback.onFailed(null, "timeout")
                }
            }
            // Records the queried coordinates after the query and the timeout have been scheduled,
            // before any result is known.
            LogRecorder.saveLogAsync("LocationInfo", "高德逆地址解析（基础）：" + latLng.latitude + ", " + latLng.longitude)
        } catch (e: Exception) {
            // Covers failures while building the search, the query or the timeout; the caller gets
            // the exception and its message unless a callback already answered.
            e.printStackTrace()
            if (!isCallbacked.get()) {//判断是否执行过一次回调
                isCallbacked.set(true)
                callback.onFailed(e, "exception: " + e.message)
            }
        }

    }


    /** 根据经纬度获取位置详情
     * @param latLng
     * @param callback  回调函数
     * */
    override fun getAddressDetail(latLng: LatLng, callback: Result<RegeoAddress>){
        // Same one-shot flag as in getBaseAddress, shared by listener, timeout and catch block.
        val isCallbacked = AtomicBoolean(false)
        try {
            val geocodeSearch = GeocodeSearch(AppContextHolder.getContext())
            geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener{

                override fun onRegeocodeSearched(result: RegeocodeResult?, error: Int) {
                    if (!isCallbacked.get()) {//判断是否执行过一次回调
                        isCallbacked.set(true)
                        if (error == 1000 && result != null && result.regeocodeAddress != null) {
                            val rawAddress = result.regeocodeAddress
                            val address = RegeoAddress(latLng.latitude, latLng.longitude)
                            address.country = rawAddress.country ?: ""
                            address.province = rawAddress.province ?: ""
                            address.city = rawAddress.city ?: ""
                            address.area = rawAddress.district ?: ""
                            address.adcode = rawAddress.adCode ?: ""
                            address.cityCode = rawAddress.cityCode ?: ""
                            address.inChina = address.country.contains("中国") || address.country.contains("China")
                            // 1: province level
                            val queryResult = RegionManager.getInstance().queryRegion(address.province, 1)
                            if(queryResult!=null){
                                address.evrorelProvinceId = queryResult.id
                            }
                            if(address.city.isNotEmpty()){
                                // 2: city level
                                val queryResult = RegionManager.getInstance().queryRegion(address.city, 2)
                                if(queryResult!=null){
                                    address.evrorelCityId = queryResult.id
                                }
                            }
                            if(address.area.isNotEmpty()){
                                // 3: area level
                                val queryResult = RegionManager.getInstance().queryRegion(address.area, 3)
                                if(queryResult!=null){
                                    address.evrorelDistrictId = queryResult.id
                                }
                            }
                            // Beyond the base fields, the detailed form adds the formatted
                            // address, township, street, distance to the street and the nearest
                            // point of interest.
                            address.formattedAddress = rawAddress.formatAddress
                            address.town = rawAddress.township
                            // Road and roadDistance stay at their defaults when the result has no
                            // street number.
                            rawAddress.streetNumber?.let {
                                address.road = it.street
                                address.roadDistance = it.distance
                            }
                            // Street and number are joined without a separator, e.g. street "Main
                            // Rd" and number "12" give "Main Rd12"; with no street number it is an
                            // empty string.
                            address.addressWithoutRegion = rawAddress.streetNumber?.let {
                                "${it.street}${it.number}"
                            } ?: ""
                            //查找最小距离的兴趣点
                            val pois = rawAddress.pois
                            // A null or empty POI list leaves poi and poiDistance unset.
                            if (pois?.isNotEmpty() == true) {
                                var pointInterest : PoiItem? = null
                                val iterator = pois.iterator()
                                // The first POI seeds the minimum; a single-item list selects it
                                // without any comparison.
                                if (iterator.hasNext()) {
                                    pointInterest = iterator.next()
                                    if (iterator.hasNext()) {
                                        var distance = pointInterest.distance
                                        do {
                                            val temp = iterator.next()
                                            // Strict comparison keeps the earlier POI on ties:
                                            // distances 50, 20, 20, 35 select the second item, at
                                            // 20.
                                            if (distance>temp.distance) {
                                                distance = temp.distance
                                                pointInterest = temp
                                            }
                                        } while (iterator.hasNext())
                                    }
                                }
                                pointInterest?.apply {
                                    address.poi = title
                                    // The distance read here is the selected POI's own distance,
                                    // converted to Float.
                                    address.poiDistance = distance.toFloat()
                                }
                            }
                            callback.onSuccess(address)
                        } else {
                            callback.onFailed(null, "error: $error")
                        }
                    }
                }

                override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {
                    if (!isCallbacked.get()) {//判断是否执行过一次回调
                        isCallbacked.set(true)
                        callback.onFailed(null, null)
                    }
                }

            })
            val latLonPoint = LatLonPoint(latLng.latitude, latLng.longitude)
            val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.GPS)
            // "all" asks for the detailed result, which supplies the POI list scanned above.
            query.extensions = "all"//base:基本信息；all:所有信息
            geocodeSearch.getFromLocationAsyn(query)

            //15秒后判断有么有回调，没回调则当做错误处理
            DelayUtil.delay(15000, true) {
                // Same 15-second timeout as the basic query; it only reports if no other path has
                // answered first.
                if (!isCallbacked.get()) {
                    isCallbacked.set(true)
                    callback.onFailed(null, "timeout")
                }
            }
            LogRecorder.saveLogAsync("LocationInfo", "高德逆地址解析（详细）：" + latLng.latitude + ", " + latLng.longitude)
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions raised before the query is submitted, or while scheduling the timeout,
            // end the request here with the exception message.
            if (!isCallbacked.get()) {//判断是否执行过一次回调
                isCallbacked.set(true)
                callback.onFailed(e, "exception: " + e.message)
            }
        }

    }
}
