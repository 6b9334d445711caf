/*
 * Carries one page of TracksInfo items with its Short index and total page count; the list itself
 * stays mutable.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetTracksInfo(val totalPages: Short, val index: Short, val tracksInfo: java.util.ArrayList<TracksInfo>)
