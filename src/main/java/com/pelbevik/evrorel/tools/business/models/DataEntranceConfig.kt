/*
 * Plain string payload parsed from one entry config value.
 */
package com.pelbevik.evrorel.tools.business.models

/**
 * String类型的入口开关配置
 */
data class DataEntranceConfig(
        var data:String? = ""
){
    constructor():this(null)
}
