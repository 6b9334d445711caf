/*
 * Holds an Int count with a Short page capacity and total page count.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetTrackSectionInfo(val counts: Int, val pageCapacity: Short, val totalPages: Short)
