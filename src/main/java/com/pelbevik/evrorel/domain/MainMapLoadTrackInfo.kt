/*
 * Pairs lists of point segments with an ARGB color, opaque red by default, and gives each instance
 * its own id from one shared counter.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.model.LineLatlng

/**
 * @description : 需要加载到地图上显示的一条轨迹
 */
data class MainMapLoadTrackInfo(val trackPointList: List<List<LineLatlng>>, val color: Int = 0xFFFF0000.toInt()) {

    /**
     * 轨迹ID
     */
    val id: Int = newId()

    companion object {
        private var idGenerater = 0

        // Synchronized so that constructions on different threads never get the same id. Because
        // id is declared outside the constructor, copy() draws a fresh id and equals ignores it.
        @Synchronized
        fun newId(): Int = idGenerater++
    }

}
