/*
 * Event data class carrying a single list size as an Int.
 */
package com.pelbevik.evrorel.domain.events

data class EventAroundBusiOutingBriefInfoListSize(val size :Int)
