package com.pelbevik.evrorel.domain.events

import com.dradebex.hailiaosdk.entity.UserMessage
import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage

/**
 * 收到北斗回报消息
 */
data class EventBeidouMsgReceived constructor(val uMsg: UserMessage, val beidoumMsg: BeidouMessage?)
