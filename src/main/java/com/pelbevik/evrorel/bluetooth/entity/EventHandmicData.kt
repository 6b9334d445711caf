/*
 * Data class wrapping one string, with generated equals, hashCode and copy.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventHandmicData(val mData: String)
