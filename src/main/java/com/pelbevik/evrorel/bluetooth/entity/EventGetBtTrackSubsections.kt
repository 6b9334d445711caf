/*
 * Data class holding a page number, a capacity and a list of TimeSlot entries.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetBtTrackSubsections(val page: Int, val capacity: Int, val trackSubsectionInfos: ArrayList<TimeSlot>)
