package com.pelbevik.evrorel.domain.events

/**
 * 我的封面变化
 */
class EventMyTheneCoverChanged
