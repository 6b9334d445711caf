/*
 * Serializable record pairing one city id with the scenic spots merged into its route.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

data class DestinationMergeRouteCity(
    var cityId: Long? = null,
    var destinationMergeRouteScenicSpots: List<DestinationMergeRouteScenicSpot>? = null
) : Serializable
