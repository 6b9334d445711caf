package com.pelbevik.evrorel.domain

/**
 * Defaults mean authorization is needed and no link is known yet.
 */
data class AuthorizeInfo @JvmOverloads constructor(
    /**
     * 是否需要授权
     */
    var needAuthorize: Boolean = true,
    /**
     * 授权链接
     */
    var authorizeUrl: String? = null
)
