/*
 * Pairs sign-in group-and-points entries with supplies entries; both lists default to null.
 */
package com.pelbevik.evrorel.tools.competition.model

class MatchWorkInfo {
    var signInfo: List<MatchGroupAndPoints>? = null

    var suppliesInfo: List<MatchSuppliesInfo>? = null
}
