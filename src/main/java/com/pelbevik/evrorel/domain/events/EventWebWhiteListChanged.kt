package com.pelbevik.evrorel.domain.events

/**
 *  @description :网页白名单变化事件
 *
 */

data class EventWebWhiteListChanged(val time: Long)
