/*
 * Data class carrying one read-only Boolean, isOpened, compared by value.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventSetPointTtsState(val isOpened:Boolean)
