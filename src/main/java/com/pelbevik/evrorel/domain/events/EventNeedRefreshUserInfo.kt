package com.pelbevik.evrorel.domain.events

/**
 * 需要刷新用户信息
 */
class EventNeedRefreshUserInfo
