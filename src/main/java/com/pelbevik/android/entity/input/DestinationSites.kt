/*
 * Serializable destination record: name, coordinates defaulting to 0.0, and district id.
 */
package com.pelbevik.android.entity.input

import java.io.Serializable

class DestinationSites : Serializable {
    var name: String? = null
    var lat: Double = 0.toDouble()
    var lon: Double = 0.toDouble()
    var districtId: String? = null
}
