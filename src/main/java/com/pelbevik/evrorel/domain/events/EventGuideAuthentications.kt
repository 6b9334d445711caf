/*
 * Wraps a single non-null GuideAuthentications instance in an immutable data class.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.GuideAuthentications

data class EventGuideAuthentications(val info: GuideAuthentications)
