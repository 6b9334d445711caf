package com.pelbevik.evrorel.tools.business.models.events

/**
 * Describe:需要海聊账号密码
 */
class EventNeedDradeBexAccountPwd {
}
