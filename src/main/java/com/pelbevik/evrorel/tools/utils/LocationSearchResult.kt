/*
 * A Serializable search hit that holds a place name, an address, a LatLng position and province,
 * city and area names. The shorter constructors fill the missing names with empty strings, so no
 * name field starts out null.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.evrorel.tools.model.LatLng

import java.io.Serializable

class LocationSearchResult : Serializable {
    var name: String
    var address: String
    var gpsLocation: LatLng
    var cityName: String
    var provinceName: String
    var areaName : String?

    constructor(name:String, address: String, gpsLocation: LatLng, provinceName:String, cityName:String, areaName: String) {
        this.name = name
        this.address = address
        this.gpsLocation = gpsLocation
        this.provinceName = provinceName
        this.cityName = cityName
        this.areaName = areaName
    }
    /**
     * Use this constructor when only the name, address and position are known. It sets all three
     * region names to empty strings.
     */
    constructor(name:String, address: String, gpsLocation: LatLng) {
        this.name = name
        this.address = address
        this.gpsLocation = gpsLocation
        this.provinceName = ""
        this.cityName = ""
        this.areaName = ""
    }
    /**
     * Use this constructor when the city is known but the province and area are not.
     */
    constructor(name:String, address: String, gpsLocation: LatLng, cityName:String) {
        this.name = name
        this.address = address
        this.gpsLocation = gpsLocation
        this.provinceName = ""
        this.cityName = cityName
        this.areaName = ""
    }

}
