package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 安全卫士开启/关闭请求
 *
 */
data class SecurityGuardOnOff @JvmOverloads constructor(
    /**
     * 状态（1:开启，0:关闭）
     */
    var state: Int = 0,

    /**
     * 关闭时间（自动关闭时传入，单位：分钟）
     */
    var closeMinutes: Int? = 0,

    var latitude: Double? = null,

    var longitude: Double? = null,

    /**
     * 是否发送短信给紧急联系人（0，不发送、1，发送）
     */
    var sendGuardSms: Int = 0) : Serializable
