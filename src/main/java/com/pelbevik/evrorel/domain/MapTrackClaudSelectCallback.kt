/*
 * Callback contract for choosing tracks, either one at a time with a list position or several by
 * adding and removing.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.TrackSimpleInfo

interface MapTrackClaudSelectCallback {
    fun isSingleChoice(trackId: Long): Boolean

    fun select(result: TrackSimpleInfo? = null, position: Int)

    fun isSelected(trackId: Long): Boolean

    fun selectMultiple(result: TrackSimpleInfo? = null, isAdd: Boolean)

    fun filter()
}
