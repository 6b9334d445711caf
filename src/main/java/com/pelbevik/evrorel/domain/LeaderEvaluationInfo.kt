package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.SimpleUserInfo
import java.io.Serializable

/**
 *  领队评价
 *
 */
class LeaderEvaluationInfo @JvmOverloads constructor(
    var id: Long? = null,
    var userInfo: SimpleUserInfo? = null,
    var time: Long? = 0, //	评价时间
    var comment: String? = null,//评价内容
    var rating: Int? = 0, // 星级
    var replayComment: String? = null  // 回复内容
) : Serializable
