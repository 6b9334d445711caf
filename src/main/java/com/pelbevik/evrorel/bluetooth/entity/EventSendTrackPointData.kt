/*
 * Data class pairing two Short values, totalPages and index, compared together.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventSendTrackPointData(val totalPages:Short,val index:Short)
