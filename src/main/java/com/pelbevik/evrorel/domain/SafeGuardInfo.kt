package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 用户安全卫士信息对象
 */
data class SafeGuardInfo @JvmOverloads constructor(
    /**
     * 用户id
     */
    var userId: Long? = null,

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
    var autoCloseTime: Long = 0,

    /**
     * 安全卫士会话id
     */
    var sessionId: Long? = null) : Serializable
