/*
 * Carries authorization state; the two body properties sit outside the constructor, so data-class
 * equals, copy and toString ignore them.
 */
package com.pelbevik.evrorel.domain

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
{
    /**
     * 隐私说明，已授权时展示
     */
    var privacyDesc: String? = null

    /**
     * 是否进行过手动同步
     */
    var hasManualSync: Boolean = false
}
