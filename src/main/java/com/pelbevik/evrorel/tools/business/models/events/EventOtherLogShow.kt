package com.pelbevik.evrorel.tools.business.models.events

/**
 * 是否显示其他日志按钮
 */
data class EventOtherLogShow(val needShow: Boolean)
