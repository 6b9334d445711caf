/*
 * Wraps one immutable IMEI string in a value-compared data class.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetBtTrackerIMEI(val imeiStr: String)
