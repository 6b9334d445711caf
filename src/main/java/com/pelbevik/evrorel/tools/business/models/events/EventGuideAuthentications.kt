/*
 * Wraps one non-null GuideAuthentications value in the immutable info property.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.GuideAuthentications

data class EventGuideAuthentications(val info: GuideAuthentications)
