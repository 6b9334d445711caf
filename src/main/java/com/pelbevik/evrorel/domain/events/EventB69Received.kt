package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.output.businessouting.B69Req

/**
 * 收到B69消息
 */
data class EventB69Received(val info: B69Req) {

}
