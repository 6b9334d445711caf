package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.SimpleUserInfo

/**
 * 线路评论回复信息模型
 */
data class RouteCommentReplayDto(
    var id: Long? = 0,
    var userInfo: SimpleUserInfo? = null,
    var content: String? = null,
    var createTime: Long? = 0,
    var replayUserInfo: SimpleUserInfo? = null,
    var picId : Long? = 0)
