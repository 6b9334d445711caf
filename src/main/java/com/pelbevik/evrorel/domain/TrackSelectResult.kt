/*
 * Serializable pair of a track id and whether that track is local.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class TrackSelectResult(val trackId: Long, val isLocal: Boolean) : Serializable
