/*
 * Data class pairing a message String with a flag that defaults to false.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventTrackerLog(val msg: String, val secondColor: Boolean = false)
