/*
 * Serializable record of one article history entry; every field is nullable and defaults to zero
 * or empty.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

class HistoryArticleInfo @JvmOverloads constructor(
    var id: Long? = 0,
    var article_id: Long? = 0,
    var create_time: Long? = 0L,
    var device_name: String? = "",
    var content_length: Int? = 0,
    var img_count: Int? = 0
) : Serializable
