/*
 * Wraps a single immutable Boolean open flag in a value-compared data class.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetPointTtsState(val isOpened: Boolean)
