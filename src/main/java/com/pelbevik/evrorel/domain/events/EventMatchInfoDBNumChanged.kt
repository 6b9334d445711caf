package com.pelbevik.evrorel.domain.events

/**
 * 赛事数据变化
 */
class EventMatchInfoDBNumChanged
