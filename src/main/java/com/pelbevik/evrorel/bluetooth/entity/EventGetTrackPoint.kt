/*
 * Carries one page of PositionInfo items with its Short index and total page count; the list
 * reference is fixed but its contents can change.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetTrackPoint(val totalPages: Short, val index: Short, val positionInfos: java.util.ArrayList<PositionInfo>)
