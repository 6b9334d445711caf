/*
 * Event payload that pairs a CardInfo with a role type.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.CardInfo

/**
 * roleType is nullable and defaults to 0 when omitted.
 */
data class EventNewCardInfo(var cardInfo: CardInfo,var roleType:Int? = 0)
