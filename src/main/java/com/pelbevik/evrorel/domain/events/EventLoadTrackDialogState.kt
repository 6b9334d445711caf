package com.pelbevik.evrorel.domain.events

/**
 * 加载轨迹对话框状态改变
 */
data class EventLoadTrackDialogState(val showing:Boolean)
