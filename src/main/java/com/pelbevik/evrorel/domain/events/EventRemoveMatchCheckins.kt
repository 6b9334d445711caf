/*
 * Data-class event naming, by event, group and sign id, the match checkins to remove.
 */
package com.pelbevik.evrorel.domain.events

data class EventRemoveMatchCheckins(
    val eventId: String,
    val groupId: String,
    val signId: String,
)
