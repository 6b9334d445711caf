/*
 * Wraps one non-null RealNameInfo in the read-only data property.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.output.RealNameInfo

data class EventIdentityAuthenticationSuccess(val data: RealNameInfo)
