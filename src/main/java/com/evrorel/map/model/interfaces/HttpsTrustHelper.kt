package com.evrorel.map.model.interfaces

import com.amap.api.maps.model.LatLng

/**
 * A numbered point of a line (GPS position, id and its index along the line), for Kotlin classes.
 */
interface HttpsTrustHelper {
    var latLng: LatLng?

    val id: Long

    val index: Long
}
