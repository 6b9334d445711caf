package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * Every field may be null; options defaults to null, not an empty list.
 */
data class MatchJoinExtraCharge(

        /**
         * excid (string, optional): 收费项分类id ,
         * name (string, optional): 收费项分类名称 ,
         * options (Array[MatchJoinExtraChargeOption], optional): 收费项
         */
        var excid: String? = "",
        var name: String? = "",
        var options: List<MatchJoinExtraChargeOption>? = null

) : Serializable
