package com.pelbevik.evrorel.domain.events

/**
 * 保险信息
 */
class EventInsuranceOpStatus(val hasInsuranceNum:Boolean)
