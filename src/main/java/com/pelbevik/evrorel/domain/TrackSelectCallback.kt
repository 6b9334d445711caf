/*
 * Declares a single callback that hands over a chosen track as a full Track object.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.business.models.Track

/**
 * 选择轨迹后返回轨迹结构
 */
interface TrackSelectCallback {
    /**
     * result is non-nullable, so implementations need no null check.
     */
    fun select(result: Track)
}
