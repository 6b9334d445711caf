/*
 * Stores one visitor record: the user's id, a short profile and the visit time, all nullable.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.SimpleUserInfo

class AroundVisitorData @JvmOverloads constructor(
    /**
     * 用户ID
     */
    var userId: Long? = null,
    var userInfo: SimpleUserInfo? = null,
    /**
     * 用户访问时间
     */
    var visitTime: Long? = null
)
