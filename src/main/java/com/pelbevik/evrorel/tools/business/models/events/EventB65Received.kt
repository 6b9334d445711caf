/*
 * Wraps one B65Req as info; data-class equality delegates to that request.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.output.businessouting.B65Req

data class EventB65Received(val info: B65Req)
