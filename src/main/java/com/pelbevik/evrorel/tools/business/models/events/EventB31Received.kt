/*
 * Wraps one B31Req as info; equality and hashCode follow that value.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.output.businessouting.B31Req

data class EventB31Received(val info: B31Req)
