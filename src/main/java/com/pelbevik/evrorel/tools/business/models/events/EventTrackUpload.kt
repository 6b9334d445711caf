package com.pelbevik.evrorel.tools.business.models.events

/**
 * 描述:轨迹分享事件
 */
data class EventTrackUpload(val trackId:Int, val serverTrackId:Long)
