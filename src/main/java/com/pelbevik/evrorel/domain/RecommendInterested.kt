/*
 * A serializable interest entry whose fields all have defaults, so it can be built with no
 * arguments.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

data class RecommendInterested(
    var id : Long = 0,
    var icon : Long = 0,
    var name : String = "",
    var emoji: String? = null,
) : Serializable
