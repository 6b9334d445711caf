/*
 * Carries a mutable Boolean status and two Long ids; status can change after construction.
 */
package com.pelbevik.evrorel.domain.events

data class EventBusinessOutingPayStatus(var status: Boolean,val outingId: Long, val outingDateId: Long)
