package com.pelbevik.evrorel.bluetooth.entity

/**
 * GPS 定位是否可用（enble：当前定位有效）。
 */
data class EventGpsStatusBySupport(val enble: Boolean)
