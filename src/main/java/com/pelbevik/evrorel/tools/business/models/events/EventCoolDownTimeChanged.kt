/*
 * Pairs a Long time with an Int size; neither has a default.
 */
package com.pelbevik.evrorel.tools.business.models.events

data class EventCoolDownTimeChanged(val time: Long, val size: Int)
