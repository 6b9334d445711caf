/*
 * Event data class holding a single received B41Req in info.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.output.businessouting.B41Req

data class EventB41Received(val info : B41Req)
