package com.pelbevik.evrorel.tools.business.managers.huawei

/**
 * 华为运动健康保活。The Huawei SDK is not part of this build, so keep-alive never runs.
 */
object HuaweiKeepAliveManager {

    @JvmStatic
    fun isKeeping(): Boolean = false
}
