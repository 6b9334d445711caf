package com.pelbevik.evrorel.domain.events

/**
 * 语音播报或震动播报设置
 */
class EventSportRecordTypeChanged
