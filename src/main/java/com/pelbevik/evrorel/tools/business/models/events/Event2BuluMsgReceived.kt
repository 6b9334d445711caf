/*
 * Holds one TobuluLogicDto as msg; data-class equality compares that value.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.dradebex.hailiaosdk.dto.TobuluLogicDto

data class Event2BuluMsgReceived(val msg: TobuluLogicDto)
