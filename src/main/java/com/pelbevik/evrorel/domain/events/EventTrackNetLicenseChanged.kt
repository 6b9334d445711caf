package com.pelbevik.evrorel.domain.events

/**
 * 轨迹的操作限制权限发生了改变
 */
class EventTrackNetLicenseChanged
