package com.pelbevik.evrorel.domain.events

/**
 * A plain class, not a data class, so instances compare by identity, not fields.
 */
class EventWatchAuthStatus(
    val type: String,   //鉴权类型
    val needAuthorize: Boolean  // 是否需要授权   true: 需要授权  false 不需要授权
)
