package com.pelbevik.evrorel.domain

/**
 * 推广信息
 */
data class PromoteInfo @JvmOverloads constructor(

    /**
     * 图片ID
     */
    var picId: Long? = 0,

    /**
     * 图片标题
     */
    var name: String? = null,

    /**
     * 图片地址
     */
    var url: String? = null
)
