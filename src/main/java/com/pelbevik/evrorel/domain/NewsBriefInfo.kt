/*
 * Summarizes a news item by id, title, publisher, view and comment counts, and picture strings; it
 * is open so it can be subclassed.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.SimpleUserInfo

open class NewsBriefInfo @JvmOverloads constructor(
    var id: Long =0,
    var title: String? = null,
    var promulgator: SimpleUserInfo? = null,
    var browse_count: Int = 0,
    var comment_count: Int = 0,
    var pics: ArrayList<String>? = null
)
