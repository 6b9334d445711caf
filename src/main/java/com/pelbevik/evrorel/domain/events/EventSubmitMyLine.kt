package com.pelbevik.evrorel.domain.events

/**
 * 上传线路（添加）
 */
class EventSubmitMyLine(
    //线路id
    val lineId: Long
)
