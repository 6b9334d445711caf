package com.pelbevik.evrorel.domain.events

/**
 * 我的/详情
 */
class EventLineAuditChanged
