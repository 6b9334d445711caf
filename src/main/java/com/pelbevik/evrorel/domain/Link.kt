package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 超链1时创建群，2时进入详情
 */
data class Link(
        var url: String? = null,
        /**
         * 超链1时创建群，2时进入详情
         */
        var type: Int? = null
) : Serializable
