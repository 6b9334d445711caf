package com.pelbevik.evrorel.domain.events

/**
 * 物资发放状态改变
 */
class EventMatchSuppliesReleaseChanged(val suppliesId:String?)
