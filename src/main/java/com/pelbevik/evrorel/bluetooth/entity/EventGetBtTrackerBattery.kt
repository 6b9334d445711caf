/*
 * Holds an immutable Boolean flag and an Int battery value, compared by value.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetBtTrackerBattery(val isDeviceNoti: Boolean, val battery: Int)
