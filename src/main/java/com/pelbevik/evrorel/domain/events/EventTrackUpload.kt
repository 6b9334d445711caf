package com.pelbevik.evrorel.domain.events

/**
 * @param trackId 本地轨迹ID
 * @param serverTrackId 服务器轨迹ID
 * 轨迹上传后
 */
data class EventTrackUpload(val trackId:Int, val serverTrackId:Long)
