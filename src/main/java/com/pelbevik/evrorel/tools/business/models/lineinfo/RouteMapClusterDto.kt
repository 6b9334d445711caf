/*
 * Holds one route cluster from a route map search and exposes it as a locatable map item. The
 * latLng property reads and writes the nullable longitude and latitude. tileGeoSpan turns the tile
 * coordinates into a geographic span through TileMath.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.evrorel.map.model.interfaces.LocatableItem
import com.evrorel.map.path.TileMath
import com.pelbevik.evrorel.tools.model.GeoSpan
import java.io.Serializable

/**
 * 如果cluster的count为1，那么会填充longitude、latitude字段，否则不会填充，参与这个cluster聚合的线路分布在tileX、tileY、tileZ对应的瓦片包围盒内。
 */
data class RouteMapClusterDto @JvmOverloads constructor(var longitude: Double? = null,
                              var latitude: Double? = null,
                              var count: Int? = null,
                              var tileX: Int? = null,
                              var tileY: Int? = null,
                              var tileZ: Int? = null) : Serializable, LocatableItem {
    /**
     * Returns 0 for every instance, so the id does not tell clusters apart.
     */
    override fun getId(): Long = 0
    override var latLng: LatLng?
        get() {
            // Yields null unless both coordinates are set, so a cluster whose count is above 1,
            // which the class doc says carries no coordinates, has no position.
            return if (latitude != null && longitude != null) {
                LatLng(latitude!!, longitude!!, false)
            } else
                null
        }
        set(value) {
            // Assigning null clears both coordinates together.
            this.latitude = value?.latitude
            this.longitude = value?.longitude
        }

    /**
     * Missing tile coordinates fall back to 0 through orZero, so a cluster with no tile data gets
     * the span of tile x 0, y 0 at zoom 0.
     */
    val tileGeoSpan: GeoSpan
        get() = TileMath.tileSpan(tileX.orZero(), tileY.orZero(), tileZ.orZero())
}
