/*
 * Request body naming a feed and whether to like or unlike it.
 */
package com.pelbevik.evrorel.domain

data class FeedActionReq @JvmOverloads constructor(
    var feedId: String? = null,
    //        非必填，行为类型:0-点赞,1-取消点赞
    var actionType: Int? = null,
)
