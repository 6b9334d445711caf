/*
 * Holds three integer counts that start at zero and two nullable hash sets, one of Int ids and one
 * of TrackLoadInfo, all mutable and serializable.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.business.models.TrackLoadInfo

import java.io.Serializable
import java.util.HashSet

data class LoadTrackToMapInfo(
    var loadedPointNum:Int = 0,
    var loadedTrackNum:Int = 0,
    var curLoadedTrackNum:Int = 0,
    var tarckIds:HashSet<Int>? = null,
    var trackLoadInfos: HashSet<TrackLoadInfo>? = null
):Serializable
