package com.pelbevik.evrorel.tools.business.models

/**
 * DATA and VOICE each pick one network, while UNIFIED merges the available ones.
 */
enum class NetworkRole {
    /** 聚焦于 数据网络 */
    DATA,
    /** 聚焦于 语音网络 */
    VOICE,
    /** 合并多种可用网络 */
    UNIFIED
}
