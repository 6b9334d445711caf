package com.pelbevik.evrorel.domain.events

/**
 * 队伍拼主播状态，成员变化导致队伍拼状态变化
 */
data class EventOutingOrderChanged(val orderId: Long? = 0L)
