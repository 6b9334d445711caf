package com.pelbevik.evrorel.domain.events

/**
 * 赛事代发签到
 */
class EventMatchActingSignIn(var actingSignInfo: String?)
