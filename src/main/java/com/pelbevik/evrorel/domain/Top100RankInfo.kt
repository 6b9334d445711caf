/*
 * Mutable data class holding one ranking entry's display values; @JvmOverloads gives Java callers
 * constructors that default trailing arguments to empty strings, zero or null.
 */
package com.pelbevik.evrorel.domain

data class Top100RankInfo @JvmOverloads constructor(
    var rankTypeTxt: String = "",//Title
    var rankSportValue: String? = "",//里程--速度--时间
    var citys: String = "",//城市地址
    var qrcodeUrl: String = "",
    var rankTitle: String = "",
    var dateString: String = "",
    var username: String = "",
    var userImg: String? = null,
    var rankType: Int = 0,
    var rankSportDW: String = "",
    var rank: String = "",
    var rankTypeTitle: String = ""
)
