package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.evrorel.domain.ActivityOrderInfo

// 如果agreed参数有填，且为true，说明是同意申请
data class EventOrderApplyAgreedOrDenied(val info: ActivityOrderInfo? = null, val agreed: Boolean = true)
