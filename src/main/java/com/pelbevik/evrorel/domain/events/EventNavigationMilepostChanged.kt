package com.pelbevik.evrorel.domain.events

/**
 * 导航显示公里桩状态改变
 */
data class EventNavigationMilepostChanged(val showMilepost:Boolean)
