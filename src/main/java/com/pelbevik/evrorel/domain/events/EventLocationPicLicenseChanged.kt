package com.pelbevik.evrorel.domain.events

/**
 * 定位水印图是否注册了
 */
class EventLocationPicLicenseChanged(val isLicense: Boolean)
