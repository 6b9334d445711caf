/*
 * Immutable value pairing a track id with whether its deletion succeeded.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventDeleteTrackById(val trackId: Int, val isDeleteSuccess: Boolean)
