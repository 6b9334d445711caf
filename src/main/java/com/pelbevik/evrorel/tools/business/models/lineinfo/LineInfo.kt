/*
 * Holds the fields of one line as a mutable Serializable data class, including a list of
 * DestinationMergeRouteCity entries.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

/**
 * Every property defaults to null except duration, which defaults to 0L, so a missing duration
 * reads as zero rather than null.
 */
data class LineInfo(
    var id: Long? = null,
    var name: String? = null,
    var cover: Long? = null,
    var type: String? = null,
    var difficulty: Long? = null,
    var risk: Long? = null,
    var duration: Long = 0L,
    var suitableMonth: String? = null,
    var trackId: String? = null,
    var intro: String? = null,
    var content: String? = null,
    var traffic: String? = null,
    var destinationMergeRouteCities: List<DestinationMergeRouteCity>? = null
) : Serializable
