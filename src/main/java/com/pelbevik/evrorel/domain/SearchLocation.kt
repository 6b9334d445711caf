/*
 * Holds a named search point whose equality and hash use only the name, latitude and longitude,
 * while amapLatlng converts the coordinates to the AMap type.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.model.LatLng
import java.io.Serializable

/**
 * 搜索条件
 */
data class SearchLocation(
        val name: String,
        var latLng: LatLng
) : Serializable {
    /**
     * A new AMap object is built on every read from the current latLng.
     */
    val amapLatlng: com.amap.api.maps.model.LatLng
        get() = com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude, false)

    // Locations are equal when names and coordinates match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchLocation) return false
        return name == other.name &&
                latLng.latitude == other.latLng.latitude &&
                latLng.longitude == other.latLng.longitude
    }

    override fun hashCode(): Int {
        // Hashes the same three values that equals compares, so equal locations get equal hashes.
        return (name.hashCode() * 31 + latLng.latitude.hashCode()) * 31 + latLng.longitude.hashCode()
    }
}
