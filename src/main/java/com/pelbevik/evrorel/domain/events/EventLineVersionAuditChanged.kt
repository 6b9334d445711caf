package com.pelbevik.evrorel.domain.events

/**
 * 我的/详情
 */
class EventLineVersionAuditChanged(val lineId: Long, val versionId: Long)
