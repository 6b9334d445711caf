package com.pelbevik.evrorel.domain.events

/**
 * 赛事Tab改变
 */
class EventMatchTabChanged(val tab: Int,val signInPointId:String?)
