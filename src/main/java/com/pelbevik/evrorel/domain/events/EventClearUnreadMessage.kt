package com.pelbevik.evrorel.domain.events

/**
 * 清除未读消息
 */

class EventClearUnreadMessage
