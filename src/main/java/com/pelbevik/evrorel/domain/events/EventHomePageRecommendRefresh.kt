package com.pelbevik.evrorel.domain.events

/**
 * 推荐页RecycleView刷新
 */
class EventHomePageRecommendRefresh(val state: Int)
