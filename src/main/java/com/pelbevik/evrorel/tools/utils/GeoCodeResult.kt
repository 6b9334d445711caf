/*
 * A Serializable holder that pairs a province and city name with a LatLng position. All three
 * fields are mutable and non-null.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.evrorel.tools.model.LatLng

import java.io.Serializable

class GeoCodeResult : Serializable {
    var province: String
    var city: String
    var gpsLocation: LatLng

    constructor(province: String, city: String, gpsLocation: LatLng) {
        this.province = province
        this.city = city
        this.gpsLocation = gpsLocation
    }
}
