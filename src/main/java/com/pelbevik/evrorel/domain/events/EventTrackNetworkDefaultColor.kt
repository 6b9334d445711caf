package com.pelbevik.evrorel.domain.events

/**
 * 线路图默认颜色事件
 */
data class EventTrackNetworkDefaultColor(val defaultColor: Boolean)
