package com.pelbevik.evrorel.domain.events

/**
 * 语音包更新的有关信息
 *
 * @param progress 更新进度
 * @param status 当前状态
 */
data class EventTtsDownLoadListner(val progress:Float, val status:Int)
