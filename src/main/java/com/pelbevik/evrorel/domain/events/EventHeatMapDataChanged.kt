package com.pelbevik.evrorel.domain.events

/**
 * 热力图数据变化事件  0轨迹  1围栏  2走过广场
 */
class EventHeatMapDataChanged(val type: Int, val areaId: Long)
