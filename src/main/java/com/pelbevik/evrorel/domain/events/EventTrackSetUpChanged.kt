package com.pelbevik.evrorel.domain.events

/**
 * @param type 变化类型：0：设置隐藏；1:取消隐藏；2:采集频率；3：距点频率；4：距点生成
 */
data class EventTrackSetUpChanged(val type:Int)
