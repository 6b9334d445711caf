/*
 * Wraps one B69Req as info; equality and hashCode come from that request.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.output.businessouting.B69Req

data class EventB69Received(val info: B69Req)
