/*
 * Holds one Int count; as a data class it compares by that value.
 */
package com.pelbevik.evrorel.domain.events

data class EventBusiOutingBriefInfoListSize(val size: Int)
