package com.pelbevik.evrorel.domain.events

/**
 * @description 首页刷新事件
 */
class EventHomePageRefresh(val state: Int, val currentTabItem: Int? = 0)
