/*
 * Track point that stores plain latitude, longitude, name, elevation and time, and exposes the
 * coordinates as a map LatLng through the interface.
 */
package com.pelbevik.evrorel.domain

import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.evrorel.map.model.interfaces.HttpsTrustHelper

/**
 * 轨迹点
 */
class PointData @JvmOverloads constructor(
    var name: String? = null,
    var elevation: Double? = 0.0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var time: Long = 0
) : HttpsTrustHelper {
    /**
     * Cache that is not serialized; after deserialization it is rebuilt from the coordinates.
     */
    @Transient
    var gpsLatLng: LatLng? = null
    /**
     * The getter builds the LatLng lazily from the stored coordinates. The setter keeps the cache
     * and the fields in step, and setting null stores 0.0 for both.
     */
    override var latLng: LatLng?
        get() {
            if (gpsLatLng == null) {
                gpsLatLng = LatLng(latitude, longitude, false)
            }
            return gpsLatLng
        }
        set(latLng) {
            gpsLatLng = latLng
            latitude = (latLng?.latitude).orZero()
            longitude = (latLng?.longitude).orZero()
        }
    /**
     * Both id and index always return 0.
     */
    override val id: Long
        get() = 0L
    override val index: Long
        get() = 0L
}
