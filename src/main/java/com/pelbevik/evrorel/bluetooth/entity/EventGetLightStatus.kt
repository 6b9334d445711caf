/*
 * Holds an immutable open flag and a one-byte mode value.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetLightStatus(val isOpened: Boolean, val mode: Byte)
