/*
 * Wraps one B41Req as info, read-only after construction, compared by value.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.output.businessouting.B41Req

data class EventB41Received(val info: B41Req)
