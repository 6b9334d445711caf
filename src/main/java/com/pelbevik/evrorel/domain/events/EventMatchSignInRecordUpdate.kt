package com.pelbevik.evrorel.domain.events

/**
 * 更新赛事签到数据
 * @property eventId String
 * @property groupId String
 */
class EventMatchSignInRecordUpdate(val eventId: String, val groupId: String)
