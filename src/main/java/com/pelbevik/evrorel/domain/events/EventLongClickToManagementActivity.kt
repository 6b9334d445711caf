/*
 * Declared as a data class, so two instances with the same position compare equal.
 */
package com.pelbevik.evrorel.domain.events

data class EventLongClickToManagementActivity(val position: Int)
