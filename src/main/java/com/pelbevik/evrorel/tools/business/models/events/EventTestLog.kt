package com.pelbevik.evrorel.tools.business.models.events

/**
 * @描述	      ${收到测试日志消息}
 */
data class EventTestLog(val info:Any)
