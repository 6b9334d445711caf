/*
 * Pairs a map center with a zoom level, 15 by default, plus a main-map flag.
 */
package com.pelbevik.evrorel.domain

import com.amap.api.maps.model.LatLng

data class MapCenterAndZoom(
    var center: LatLng,
    var zoom: Float = 15F,
    var isMainMap:Boolean=false
)
