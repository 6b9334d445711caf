package com.pelbevik.evrorel.domain

/**
 * 链接分享内容
 */
data class UrlShareContent @JvmOverloads constructor(
    var type: Int = 0,
    var coverUrl: String? = "",
    var content: String? = "",
    var title: String? = ""
)
