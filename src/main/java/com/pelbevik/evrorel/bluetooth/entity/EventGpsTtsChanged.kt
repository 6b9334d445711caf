/*
 * Data class wrapping one mutable Boolean flag, isOn, compared by value.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGpsTtsChanged(var isOn:Boolean)
