/*
 * Holds two nullable Longs that default to 0 when omitted, not null.
 */
package com.pelbevik.evrorel.domain.events

data class EventCollectionChange(
        val result:Long? = 0, val tagId: Long? = 0
)
