package com.pelbevik.evrorel.tools.business.models.events

/**
 * 网络白名单值改变通知
 */
data class EventWebWhiteListChanged(val time: Long)
