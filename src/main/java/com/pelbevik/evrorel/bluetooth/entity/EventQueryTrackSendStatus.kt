/*
 * Data class holding a single raw Byte status value, compared by value.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventQueryTrackSendStatus(val status:Byte)
