/*
 * Event data class holding a single received B31Req in info.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.output.businessouting.B31Req

data class EventB31Received(val info : B31Req)
