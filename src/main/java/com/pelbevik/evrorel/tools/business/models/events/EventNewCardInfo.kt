package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.CardInfo

/**
 * @描述	      ${绑卡成功消息}
 */
data class EventNewCardInfo(var cardInfo:CardInfo,var roleType: Int? = 0)
