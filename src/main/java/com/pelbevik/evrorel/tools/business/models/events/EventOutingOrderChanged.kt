package com.pelbevik.evrorel.tools.business.models.events

/**
 *  描述：户外赛事单状态变更
 */
data class EventOutingOrderChanged(
        val orderId: Long? = 0
)
