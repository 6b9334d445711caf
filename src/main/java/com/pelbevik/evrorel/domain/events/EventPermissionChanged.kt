package com.pelbevik.evrorel.domain.events

/**
 * 权限变化事件
 */
class EventPermissionChanged(val permission: String, val isGranted: Boolean)
