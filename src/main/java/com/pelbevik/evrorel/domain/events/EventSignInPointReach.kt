package com.pelbevik.evrorel.domain.events

/**
 * 签到点到达，对外的信息
 */
class EventSignInPointReach
