/*
 * Wraps one CourierInfo in a data class, so its equality follows CourierInfo's own equals.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.guideauthentication.CourierInfo

data class EventCourierInfoSelected(val info: CourierInfo)
