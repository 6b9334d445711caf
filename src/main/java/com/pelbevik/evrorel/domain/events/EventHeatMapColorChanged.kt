package com.pelbevik.evrorel.domain.events

/**
 * 区域热力颜色改变事件
 */
class EventHeatMapColorChanged(val tileSourceId: Int, val color: Int)
