/*
 * Supplies details plus ids that can be received; both lists start empty rather than null.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable
import java.util.ArrayList

data class QueryMatchSuppliesDetailsInfo(
    var canReceiveIds: ArrayList<Long>? = ArrayList(),
    var details:ArrayList<MatchSuppliesDetailsInfo>? = ArrayList()
):Serializable
