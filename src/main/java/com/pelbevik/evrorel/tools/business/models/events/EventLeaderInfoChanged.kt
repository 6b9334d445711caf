package com.pelbevik.evrorel.tools.business.models.events

/**
 * 领队信息有更新时
 */
class EventLeaderInfoChanged {
}
