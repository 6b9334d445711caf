package com.pelbevik.evrorel.tools.utils.regeo

import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.business.models.Result

/**
 * A geocoder: the places an address or a place name stands for, optionally within a city.
 */
interface IGeo {
    fun geocodeAddress(address: String, city: String?, callback: Result<List<LatLng>>)
}
