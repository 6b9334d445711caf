/*
 * Describes one user entry for a discovery list; it is serializable, and every field may be null.
 */
package com.pelbevik.android.entity.input

import java.io.Serializable

/**
 * Numeric fields start at 0, but userId and both strings start as null.
 */
data class DiscoryUserVo(
        // 发现用户表ID
        var fileId: Long? = 0,
        //用户id
        var userId: Long? = null,
        // 用户类型
        var userType: Int? = 0,
        // 粉丝类型
        var fansType: Int? = 0,
        //用户名称
        var userName: String? = null,
        // 展示数据
        var showData: String? = null
) : Serializable
