package com.pelbevik.evrorel.domain.events

/**
 * 热力层显示隐藏
 */
class EventHeatMapOverlayChanged(val isOn: Boolean)
