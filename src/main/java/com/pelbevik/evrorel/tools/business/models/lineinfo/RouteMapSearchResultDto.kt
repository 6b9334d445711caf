/*
 * Bundles one route map search response: popular routes, routes with density 1, and clusters for
 * the rest, each list possibly null.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

open class RouteMapSearchResultDto @JvmOverloads constructor(
        var topRoutes: List<RouteItemDto>? = null, //热门线路
        var singlePoints: List<RouteItemDto>? = null, //密度为1的线路
        var clusters: List<RouteMapClusterDto>? = null //密度不为1的线路
) : Serializable
