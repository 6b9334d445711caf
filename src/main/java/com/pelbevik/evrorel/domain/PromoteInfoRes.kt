package com.pelbevik.evrorel.domain

/**
 * 启动信息
 */
data class PromoteInfoRes @JvmOverloads constructor(

    /**
     * 模块名称
     */
    var moduleName: String? = null,

    /**
     * 推广图片信息列表
     */
    var promoteInfos: List<PromoteInfo>? = null,

    var miniData: MiniData? = null
)
