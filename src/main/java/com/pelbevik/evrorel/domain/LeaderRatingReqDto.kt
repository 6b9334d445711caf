package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 *  评价领队
 *
 */
class LeaderRatingReqDto @JvmOverloads constructor(
    var outingId: Long? = null,
    var rating: Int? = 0, //领队得分
    var comment: String? = null//评价内容
) : Serializable
