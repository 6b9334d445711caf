/*
 * Serializable pairing of a supplies item with its group; all four fields default to empty strings
 * but may also be null.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

data class MatchSuppliesInfo(
        var suppliesId: String? = "",
        var suppliesName: String? = "",
        var groupId:String? = "",
        var groupName: String? = ""
): Serializable
