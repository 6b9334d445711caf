/*
 * Response giving a feed's liked state and like count after an action.
 */
package com.pelbevik.evrorel.domain

data class FeedActionRes @JvmOverloads constructor(
    var liked: Boolean? = null,
    var likeCount: Int? = null
)
