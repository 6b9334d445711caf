package com.pelbevik.evrorel.domain.events

/**
 * VIP状态改变事件
 */

data class EventVipStatusChanged(val updateData: Boolean = false)
