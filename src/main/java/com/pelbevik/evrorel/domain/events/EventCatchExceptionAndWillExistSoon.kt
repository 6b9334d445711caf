package com.pelbevik.evrorel.domain.events

/**
 * 捕获异常，即将退出（EventBus）
 */
class EventCatchExceptionAndWillExistSoon
