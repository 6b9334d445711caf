package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.business.models.MapNotice

/**
 * 地图公告列表变化
 */
data class EventMapNoticeListChanged(val list:List<MapNotice>?)
