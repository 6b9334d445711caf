package com.pelbevik.evrorel.domain.events

/**
 * 领队信息变化
 */
class EventLeaderInfoChanged
