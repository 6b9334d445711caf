/*
 * Data class carrying a single read-only Int count, mCount, compared by value.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventHandmicMessyCode(val mCount:Int)
