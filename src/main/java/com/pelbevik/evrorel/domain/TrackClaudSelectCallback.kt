/*
 * Declares a single callback that hands over a chosen track in its simplified TrackSimpleInfo
 * form.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.TrackSimpleInfo

/**
 * 选择轨迹后返回轨迹结构
 */
interface TrackClaudSelectCallback {
    /**
     * result is non-nullable, so implementations need no null check.
     */
    fun select(result: TrackSimpleInfo)
}
