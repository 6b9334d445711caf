/*
 * Model for the ad-type entry config; getValidData filters its data through the inherited validity
 * check before EntranceConfigManager uses it.
 */
package com.pelbevik.evrorel.tools.business.models

/**
 * 主页广告入口配置信息
 * parentKey: adTypeConfig
 */
data class AdEntranceConfig(
        /**
        广告类型，取值"1"、"2"、"3"，其他值沿用客户端当前的广告类型
         */
        var data:String? = "",


        /**
        聚合广告类型
         */
        var tripartiteAdType:Int = 0
):LimitEntranceConfig(){

    constructor():this(null,0)

    /**
     * Null or blank data comes back unchanged; otherwise it returns null if the config is invalid,
     * else the trimmed data, so " 2 " gives "2".
     */
    fun getValidData() : String? {
        // 如果不是有效配置，则返回null，代表启用客户端默认配置
        if (data.isNullOrBlank()) return data
        if (!isValidData()) return null
        return data.orEmpty().trim()
    }

}
