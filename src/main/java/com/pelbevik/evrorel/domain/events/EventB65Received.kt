/*
 * Event data class holding a single received B65Req in info.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.output.businessouting.B65Req

data class EventB65Received(val info : B65Req)
