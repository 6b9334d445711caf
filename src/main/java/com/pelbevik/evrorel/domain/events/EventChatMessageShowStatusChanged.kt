package com.pelbevik.evrorel.domain.events

/**
 * 会话消息显示状态变化
 */
class EventChatMessageShowStatusChanged(val chatType: Int?, val chatUid: Long?)
