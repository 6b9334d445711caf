package com.pelbevik.evrorel.tools.business.models.events

/**
 * 功能：付款状态事件
 */
data class EventBusinessOutingPayStatus(var status: Boolean, val outingId: Long, val outingDateId: Long)
