package com.pelbevik.evrorel.domain

/**
 * 小程序
 */
data class MiniInfo @JvmOverloads constructor(
    var picId: Long? = 0L,
    /**
     * 小程序名称
     */
    var name: String? = null,
    var miniPath: String? = null,
    /**
     * 小程序原始ID
     */
    var miniSourceId: String? = null
)
