package com.pelbevik.evrorel.domain.events

/**
 * 某种运动最佳纪录发生更新
 */
class EventSportBestRecordUpdate(val sportType: Int)
