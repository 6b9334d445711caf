package com.pelbevik.evrorel.tools.business.models.events

/**
 * @describe: 语音包的下载状态
 */
data class EventTtsDownLoadListner(val progress: Float, val status: Int)
