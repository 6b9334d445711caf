/*
 * Holds one news item with its publisher, counts, pictures and summary.
 */
package com.pelbevik.android.entity.input

/**
 * 资讯
 */
class NewsInfo(
    var id: Long,
    var promulgator: SimpleUserInfo?,
    var comment_count: Int,
    var browse_count: Int,
    var pics: List<String>?,
    var title: String?,
    var brief_content: String?,
    var issue_time: Long?
) {

    /**
     * Empty instance: zero counts, empty title, everything else null.
     */
    constructor() : this(0, null, 0, 0, null, "", null, null)
}
