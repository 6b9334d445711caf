/*
 * Holds the server's reply to one sign-in. MatchSignInRecord.updateSignInResult reads id,
 * scoreRank, signStatus, errMsg and userName from it, while signTime is carried but not read
 * there.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

class MatchSignInResult : Serializable {
    var id: String = "" //服务端数据库id
    var signStatus: Int = 0 //签到结果
    var scoreRank: Int = 0 //成绩排名
    var errMsg: String = "" //后台返回的错误信息
    var signTime: Long = 0 //签到时间
    var userName: String = ""//用户名
    constructor()
    constructor(id: String, signStatus: Int, scoreRank: Int, signTime: Long, userName: String) {
        this.id = id
        this.signStatus = signStatus
        this.scoreRank = scoreRank
        this.signTime = signTime
        this.userName = userName
    }
}
