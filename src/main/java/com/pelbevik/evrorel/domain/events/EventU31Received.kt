package com.pelbevik.evrorel.domain.events

/**
 * 亲友号请求返回了
 */
class EventU31Received
