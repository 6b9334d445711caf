package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.output.RealNameInfo

/**
 * 实名认证成功
 */
data class EventIdentityAuthenticationSuccess(val data: RealNameInfo)
