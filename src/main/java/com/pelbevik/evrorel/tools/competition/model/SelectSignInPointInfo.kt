/*
 * Holds a sign-in point chosen for an event group as a mutable, serializable value. It offers a
 * map LatLng view of its coordinates and a factory that copies every field from a SignInPointInfo.
 */
package com.pelbevik.evrorel.tools.competition.model

import com.amap.api.maps.model.LatLng

import java.io.Serializable

class SelectSignInPointInfo @JvmOverloads constructor(
    var eventId: String = "",
    var groupId: String = "",
    var id: String = "",
    var name: String? = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var allowError: Int = 0,
) : Serializable {
    /**
     * Rebuilt on each read, so it always reflects the current latitude and longitude.
     */
    val latLng: LatLng
        get() = LatLng(latitude, longitude, false)

    companion object {
        fun convert(info: SignInPointInfo): SelectSignInPointInfo {
            return SelectSignInPointInfo(
                eventId = info.eventId,
                groupId = info.groupId,
                id = info.id,
                name = info.name,
                latitude = info.latitude,
                longitude = info.longitude,
                allowError = info.allowError
            )
        }
    }
}
