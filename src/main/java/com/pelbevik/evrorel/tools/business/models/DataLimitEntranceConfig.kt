/*
 * Version-limited string config whose getValidData applies the inherited validity check.
 */
package com.pelbevik.evrorel.tools.business.models

/**
 * 有版本号限制的String类型的入口开关配置
 */
class DataLimitEntranceConfig(
        var data:String? = ""
):LimitEntranceConfig(){
    constructor():this(null)

    /**
     * Null or blank data is returned as is; invalid data gives null, and valid data is trimmed.
     */
    fun getValidData() : String? {
        // 如果不是有效配置，则返回null，代表启用客户端默认配置
        if (data.isNullOrBlank()) return data
        if (!isValidData()) return null
        return data.orEmpty().trim()
    }
}
