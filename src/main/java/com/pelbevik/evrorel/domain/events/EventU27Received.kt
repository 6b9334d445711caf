package com.pelbevik.evrorel.domain.events

/**
 * 用户信息请求返回了
 */
class EventU27Received
