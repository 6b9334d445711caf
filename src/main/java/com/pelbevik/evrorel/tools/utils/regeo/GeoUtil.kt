/*
 * Forwards address or place-name geocoding to one shared AmapGeo instance, passing the caller's
 * optional city and its Result callback for coordinate lists straight through.
 */
package com.pelbevik.evrorel.tools.utils.regeo

import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.business.models.Result

object GeoUtil {
    /**
     * Built once when the object is first used, so every call goes through this same geocoder.
     */
    private val geoCoder: IGeo = AmapGeo()

    /**
     * 通过一个地址或者一个名称去查询经纬度。这个名称可以是：POI，标志性点。
     * @param address 地址或者一个名称
     * @param city 城市，用于确定查询范围，可以不传
     */
    fun geocodeAddress(address: String, city: String?, callback: Result<List<LatLng>>) {
        geoCoder.geocodeAddress(address, city, callback)
    }
}
