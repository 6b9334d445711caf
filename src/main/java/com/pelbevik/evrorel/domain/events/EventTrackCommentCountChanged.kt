package com.pelbevik.evrorel.domain.events

/**
 * 轨迹评论数量发生了变化
 */
class EventTrackCommentCountChanged(
    /**
     * 轨迹id
     */
    val trackId: Long,
    /**
     * true增加，false减少
     */
    val isAdd: Boolean
)
