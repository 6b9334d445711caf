/*
 * Pairs a route comment with its track's summary info; both default to null.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.TrackSimpleInfo

data class RouteCommentDetailDto(
                var routeComment:RouteCommentDto? = null,
                var trackSimpleInfo:TrackSimpleInfo? = null
                )
