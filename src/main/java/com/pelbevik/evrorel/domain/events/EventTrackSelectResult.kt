package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.domain.TrackSelectResult

/**
 * 路线筛选结果事件
 */
class EventTrackSelectResult(val data: MutableList<TrackSelectResult>)
