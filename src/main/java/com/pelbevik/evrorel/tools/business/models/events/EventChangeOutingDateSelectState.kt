package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.OutingDateInfo

/**
 * 活动日期选择变化事件
 */
data class EventChangeOutingDateSelectState(val outingDateInfo: OutingDateInfo?)
