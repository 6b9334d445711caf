package com.pelbevik.evrorel.tools.business.models

/**
 * URL地址配置
 */
data class UrlEntranceConfig(
        var url: String? = null
) {

}
