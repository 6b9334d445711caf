package com.pelbevik.evrorel.domain.events

import com.amap.api.maps.model.LatLng

/**
 * @param nearestPointIndex 离我最近的点的下标(在目标轨迹中的下标)
 * @param totalPointNum 目标轨迹的总点数
 * @param point 当前位置点
 */
data class EventTrackNavigationNearestIndexChanged(val nearestPointIndex:Int, val totalPointNum:Int,
                                              val nearestDistance:Double, val point:LatLng?)
