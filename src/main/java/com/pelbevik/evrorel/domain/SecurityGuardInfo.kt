package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 用户安全卫士信息对象
 */
data class SecurityGuardInfo @JvmOverloads constructor(
    /**
     * 安全卫士会话id 。注：关闭安全卫士时传入
     */
    var sessionId: Long? = null,

    /**
     * 开启状态
     */
    var state: Int = 0,

    /**
     * 关闭方式
     */
    var closeType: Int? = 0,

    /**
     * 自动关闭剩余时间（时间戳）
     */
    var autoCloseTime: Long? = 0,

    /**
     * 是否已经发出紧急求助信息
     */
    var hasEmergency: Boolean = false) : Serializable
