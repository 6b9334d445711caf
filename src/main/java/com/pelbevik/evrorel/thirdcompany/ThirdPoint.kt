/*
 * Converts a recorded LineLatlng into the upload point format, taking location from its GCJ
 * coordinates.
 */
package com.pelbevik.evrorel.thirdcompany

import com.pelbevik.evrorel.tools.model.LineLatlng

class ThirdPoint {

    var location: String? = null

    var accuracy = 0f

    var direction = 0f

    var speed = 0f

    var locatetime = 0L

    constructor()

    constructor(point: LineLatlng) {
        // Longitude comes first: "lng,lat".
        location = "${point.gcjLatlng.longitude},${point.gcjLatlng.latitude}"
        accuracy = point.accuracy
        direction = point.bearing
        speed = point.speed
        locatetime = point.time
    }
}
