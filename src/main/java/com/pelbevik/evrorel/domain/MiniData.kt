package com.pelbevik.evrorel.domain

/**
 * 小程序数据
 */
data class MiniData @JvmOverloads constructor(
    /**
     * 模块名称
     */
    var moduleName: String? = null,
    /**
     * 小程序信息
     */
    var miniList: List<MiniInfo>? = null
)
