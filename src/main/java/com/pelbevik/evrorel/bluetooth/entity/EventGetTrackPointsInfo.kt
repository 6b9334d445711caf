/*
 * Holds a track id with a Short page capacity and total page count, all immutable.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetTrackPointsInfo(val trackId: Int, val pageCapacity: Short, val totalPages: Short)
