package com.evrorel.map.model.interfaces

import com.amap.api.maps.model.LatLng

/**
 * An item shown on the map at a position (GPS), e.g. a route in a marker layer.
 */
interface LocatableItem {
    fun getId(): Long

    var latLng: LatLng?
}
