/*
 * Holds a server entrance config's version bounds and channel list. isValidData passes only when
 * isVersionOk accepts the bounds and then isChannelOk accepts the channels, and it stops at the
 * first failure.
 */
package com.pelbevik.evrorel.tools.business.models

import java.util.ArrayList

/**
 * 入口配置
 */
open class LimitEntranceConfig(

        /**
         * 最小版本限制
         */
        var minVersionCode: Int? = 0,

        /**
         * 最大版本限制
         */
        var maxVersionCode: Int? = 0,

        /**
         * 渠道编号
         */
        var channels: ArrayList<String>? = null
){
    /**
     * 服务端返回的配置信息是否满足当前安装应用的限制
     */
    fun isValidData(): Boolean {
        if (!isVersionOk(minVersionCode, maxVersionCode))
            return false
        if (!isChannelOk(channels))
            return false
        return true
    }
}
