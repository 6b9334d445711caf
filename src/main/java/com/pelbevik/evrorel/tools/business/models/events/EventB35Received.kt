/*
 * Wraps one B35Req as info; two instances are equal when their requests are.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.output.businessouting.B35Req

data class EventB35Received(val info: B35Req)
