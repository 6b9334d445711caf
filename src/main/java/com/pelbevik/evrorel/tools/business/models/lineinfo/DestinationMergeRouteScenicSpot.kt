/*
 * Serializable record holding one scenic spot id within a merged route city.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

data class DestinationMergeRouteScenicSpot(
    var scenicSpotId: Long? = null
) : Serializable
