/*
 * Serializable team ranking row; the no-arg constructor gives blank strings and zeros.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

class TeamRank(
    var teamName:String?,  //团队名称
    var teamCode:String?,  //团队口令
    var netResult:Long?,  //团队净成绩,(毫秒)
    var ranking:Int?  //名次
):Serializable {
    constructor() : this("", "", 0L, 0)
}
