/*
 * Pairs a nullable CustomGnssStatus with a nullable satellite list; both fields are var, so
 * readers must handle either being null or reassigned.
 */
package com.pelbevik.evrorel.bluetooth.entity

import com.pelbevik.evrorel.tools.utils.CustomGnssStatus
import com.pelbevik.evrorel.tools.utils.GnssSatellite

data class EventGnssStatusChanged(
    var customGnssStatus: CustomGnssStatus?,
    var satellites: java.util.ArrayList<GnssSatellite>?
)
