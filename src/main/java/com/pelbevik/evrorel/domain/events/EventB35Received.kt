/*
 * Event data class holding a single received B35Req in info.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.output.businessouting.B35Req

data class EventB35Received(val info : B35Req)
