package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.domain.ActivityOrderInfo

/**
 * 请求加入活动同意或被拒绝
 */
data class EventOrderApplyAgreedOrDenied(val info:ActivityOrderInfo? = null,val agreed:Boolean = true)
