/*
 * Wraps one immutable DeviceInfo in a value-compared data class.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetDeviceInfo(val devInfo: DeviceInfo)
