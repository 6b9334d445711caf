package com.pelbevik.evrorel.tools.business.models.tabouting

/**
 * desc   : 出行地点信息
 */
data class TabOutingTitleLocationInfo(

    /**
     * 当前地点
     */
    val name : String
)
