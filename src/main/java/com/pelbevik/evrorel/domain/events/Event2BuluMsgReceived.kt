/*
 * Event data class holding a single received TobuluLogicDto in msg.
 */
package com.pelbevik.evrorel.domain.events

import com.dradebex.hailiaosdk.dto.TobuluLogicDto

data class Event2BuluMsgReceived(val msg: TobuluLogicDto)
