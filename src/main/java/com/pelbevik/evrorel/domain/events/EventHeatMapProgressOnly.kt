/*
 * Carries only an area id as a Long, with no progress value of its own.
 */
package com.pelbevik.evrorel.domain.events

class EventHeatMapProgressOnly(val areaId: Long)
