/*
 * Immutable value carrying one integer size, with value equality from the data class.
 */
package com.pelbevik.evrorel.domain.events

data class EventCompanionOutingBriefInfoListSize(val size: Int)
