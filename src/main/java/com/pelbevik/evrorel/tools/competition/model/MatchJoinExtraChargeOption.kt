package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * Not a data class, so equality is by reference, not by field values.
 */
class MatchJoinExtraChargeOption(
        /**
         * name (string, optional): 收费项名 ,
         * fee (number, optional): 收费额 ,
         * count (integer, optional): 当前报名数
         */
        var name: String? = "",
        var fee: Double? = 0.0,
        var count: Int? = 0

) : Serializable
