package com.pelbevik.evrorel.domain.events

/**
 * 代签数据 创建或更新
 * @property proxyId Long
 */
class EventMatchProxySignInRecordCreateOrUpdate(val proxyId: Long, val create: Boolean = true)
