package com.pelbevik.evrorel.domain.events

/**
 * 安全模式状态改变了
 */
class EventSafeModeChanged(val isOn:Boolean)
