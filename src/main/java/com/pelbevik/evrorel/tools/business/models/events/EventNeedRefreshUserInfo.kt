package com.pelbevik.evrorel.tools.business.models.events

/**
 * Describe:需要刷新用户信息了
 */
class EventNeedRefreshUserInfo {
}
