/*
 * Holds personal and team medal picture and rule values for a match.
 */
package com.pelbevik.evrorel.tools.competition.model

data class MatchMedalInfo(
        var personMedalPic:Long? = null,
        var personMedalRule:Int? = null,
        var teamMedalRule :Int? = null,
        var teamMedalPic:Long? = null,
){
    /**
     * 判断是否为空
     */
    fun isEmpty():Boolean{
        // Empty only when all four fields are null; a zero counts as set.
        if(personMedalPic == null && personMedalRule == null&&teamMedalPic == null  &&teamMedalRule == null) return true
        return false
    }
}
