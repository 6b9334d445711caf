/*
 * Per-kilometre stats extended with a target distance, a flag and an average pace; isFull is true
 * once the inherited distance reaches baseDistance.
 */
package com.pelbevik.evrorel.domain

import com.evrorel.common.ttk.StatsPerKm

/**
 * 配速点信息
 */
class PacePointInfo() : StatsPerKm() {
    var baseDistance = 0
    var isClaudData = false
    var avgPace: Long = 0

    constructor(isClaudData: Boolean) : this() {
        this.isClaudData = isClaudData
    }

    //里程是否满
    val isFull: Boolean
        get() = (distance >= baseDistance)

}
