/*
 * Holds a navigation request as target and start longitude/latitude pairs, each defaulting to 0.0.
 */
package com.pelbevik.evrorel.domain

data class NativeNavigation @JvmOverloads constructor(
    //目标坐标
    var targetGpsLongitude: Double = 0.0,
    var targetGpsLatitude: Double = 0.0,
    //起点坐标
    var startGpsLongitude: Double = 0.0,
    var startGpsLatitude: Double = 0.0
)
