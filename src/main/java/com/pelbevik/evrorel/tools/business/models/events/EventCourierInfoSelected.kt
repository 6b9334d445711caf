/*
 * Wraps one non-null CourierInfo, so the value is always present.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.guideauthentication.CourierInfo

data class EventCourierInfoSelected(val info: CourierInfo)
