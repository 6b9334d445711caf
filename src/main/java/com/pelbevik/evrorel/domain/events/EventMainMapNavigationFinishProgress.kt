package com.pelbevik.evrorel.domain.events

/**
 * 主地图完结页分享完成结果
 */
class EventMainMapNavigationFinishProgress(val progress: Int)
