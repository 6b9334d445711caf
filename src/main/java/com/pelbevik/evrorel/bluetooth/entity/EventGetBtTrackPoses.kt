/*
 * Data class grouping a start and end date, a capacity count and a list of Android Location
 * points.
 */
package com.pelbevik.evrorel.bluetooth.entity

import android.location.Location
import java.util.Date

data class EventGetBtTrackPoses(
    val startDate: Date,
    val endDate: Date,
    val posCapacity: Int,
    val trackSubsectionInfos: ArrayList<Location>
)
