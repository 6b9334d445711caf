package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.domain.MainMapLoadTrackInfo

/**
 * 主界面地图添加轨迹事件
 */
class EventMainMapAddTrackLine(val trackInfo: MainMapLoadTrackInfo)
