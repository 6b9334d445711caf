/*
 * Pairs a Long time with an Int size in one immutable data-class value.
 */
package com.pelbevik.evrorel.domain.events

data class EventCoolDownTimeChanged(val time: Long, val size: Int)
