/*
 * Pairs a UserMessage with a BeidouMessage that may be null, so readers must check beidoumMsg
 * before use.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.dradebex.hailiaosdk.entity.UserMessage
import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage

data class EventBeidouMsgReceived(val uMsg: UserMessage, val beidoumMsg: BeidouMessage?)
