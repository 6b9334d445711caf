package com.pelbevik.evrorel.domain.events

/**
 * 新轨迹网络线路图加载状态
 */
data class EventNewTrackNetworkLoadChanged(val isOn: Boolean)
