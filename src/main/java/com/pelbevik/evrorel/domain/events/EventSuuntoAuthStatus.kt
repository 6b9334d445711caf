package com.pelbevik.evrorel.domain.events

/**
 * 须授权事件
 */
class EventSuuntoAuthStatus(
        val needAuthorize: Boolean)
