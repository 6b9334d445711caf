package com.pelbevik.evrorel.tools.business.models

/**
 * @description 有赞搜索商品的URL
 *
 */
data class YouZanSearchUrlConfig(
        var url: String? = null
)
