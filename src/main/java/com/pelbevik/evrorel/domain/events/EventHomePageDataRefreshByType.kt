package com.pelbevik.evrorel.domain.events

/**
 * 首页刷新某个类型数据
 */
class EventHomePageDataRefreshByType(val pageType: Int)
