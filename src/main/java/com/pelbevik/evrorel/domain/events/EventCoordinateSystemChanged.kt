package com.pelbevik.evrorel.domain.events

/**
 * 地图坐标系偏移变化事件
 */
class EventCoordinateSystemChanged
