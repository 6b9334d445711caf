package com.pelbevik.evrorel.domain.events

/**
 * 签到点信息更新，对外的信息
 */
class EventSignInPointUpdate
