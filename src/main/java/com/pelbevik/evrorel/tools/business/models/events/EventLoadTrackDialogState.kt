/*
 * Carries one Boolean, showing, with no default, so every caller must supply it.
 */
package com.pelbevik.evrorel.tools.business.models.events

data class EventLoadTrackDialogState(val showing: Boolean)
