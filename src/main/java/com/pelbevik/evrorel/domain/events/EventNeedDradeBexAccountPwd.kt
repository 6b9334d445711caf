package com.pelbevik.evrorel.domain.events

/**
 * 需要海聊账号/密码
 */
class EventNeedDradeBexAccountPwd
