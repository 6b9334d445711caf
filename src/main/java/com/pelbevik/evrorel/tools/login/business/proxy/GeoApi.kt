/*
 * Asks the server to reverse-geocode a latitude and longitude. Both calls send lat and lon over
 * the common parameters and read a GeoRegionDto from the reply's "data" key. They differ only in
 * the endpoint path.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.tools.utils.regeo.GeoRegionDto

/**
 * 服务端逆地理编码
 */
object GeoApi {

    /**
     * 坐标所在的行政区划及详细地址
     */
    @JvmStatic
    fun getAddressDetail(tag: Any?, lat: Double, lon: Double, listener: HttpCallback<GeoRegionDto>) {
        val params = HttpParamsUtil.getCommonParams()
        // lat and lon are separate named parameters, so swapping the arguments would geocode a
        // different point.
        params.put("lat", lat)
        params.put("lon", lon)
        postTargetTyped(tag, "geo/getAddressDetail", params, listener, "data")
    }

    /**
     * 坐标所在的行政区划
     */
    @JvmStatic
    fun getAddress(tag: Any?, lat: Double, lon: Double, listener: HttpCallback<GeoRegionDto>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("lat", lat)
        params.put("lon", lon)
        postTargetTyped(tag, "geo/getAddress", params, listener, "data")
    }
}
