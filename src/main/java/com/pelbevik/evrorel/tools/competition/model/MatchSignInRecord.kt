/*
 * Persists one match sign-in as an OrmLite row in the MatchSignInRecord table and carries the
 * server's answer back onto it. Three constructors fill a record from a phone number or apply
 * code, from a user id plus an explicit signing user, or from a user id with a given sign type and
 * time. updateSignInResult then copies a MatchSignInResult onto the same object. The
 * auto-increment id is left out of Jackson serialization.
 */
package com.pelbevik.evrorel.tools.competition.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.utils.RegexpUtil

import java.io.Serializable

@DatabaseTable(tableName = "MatchSignInRecord")
class MatchSignInRecord : Serializable {
    @JsonIgnore
    @DatabaseField(generatedId = true)
    var id: Long = 0 //数据库自增id
    @DatabaseField
    var eventId: String = "" //活动id
    @DatabaseField
    var groupId: String = ""//项目id
    @DatabaseField
    var signedByUserId: Long? = 0L //签到用户id
    @DatabaseField
    var userPhone: String? = ""//用户手机号
    @DatabaseField
    var applyCode: String? = ""//报名时使用的code
    @DatabaseField
    var userId: Long = 0
    @DatabaseField
    var scoreRank: Int = 0 //成绩排名
    @DatabaseField
    var signInPointId: String = "" //关联签到点id
    @DatabaseField
    var latitude: Double = 0.toDouble()
    @DatabaseField
    var longitude: Double = 0.toDouble()
    @DatabaseField
    var signType: Int = 0
    @DatabaseField
    var signTime: Long = 0 //签到时间
    @DatabaseField
    var userName: String? = ""//用户名
    @DatabaseField
    var groupName: String = ""
    @DatabaseField
    var signName: String = ""
    @DatabaseField
    var signStatus: Int = 0
    @DatabaseField
    var userFlag: String = ""//签到者的标识：userId字符串或手机号/code
    @DatabaseField
    var teamId: String? = null//队伍id
    @DatabaseField
    var serverId: String = ""//服务端数据库id
    @DatabaseField
    var errMsg: String = ""//返回的错误信息
    @DatabaseField
    var challengeNo: Int = 0 //第几次挑战

    constructor()

    /**
     * Used when the signer is known only by a phone or apply code: the signing user comes from
     * AuthManager, and signType is fixed at 4.
     */
    constructor(eventId: String, groupId: String, phoneOrCode: String, signInPointId: String, latitude: Double, longitude: Double, groupName: String, signName: String) {
        this.eventId = eventId
        this.groupId = groupId
        signedByUserId = AuthManager.getInstance().getUserId()
        // Only one of userPhone and applyCode is set and the other keeps its empty default, while
        // userFlag keeps the raw input either way.
        if (RegexpUtil.isPhoneNumber(phoneOrCode)) {
            userPhone = phoneOrCode
        } else {
            applyCode = phoneOrCode
        }
        this.signInPointId = signInPointId
        this.latitude = latitude
        this.longitude = longitude
        signType = 4
        this.groupName = groupName
        this.signName = signName
        signTime = System.currentTimeMillis()
        userFlag = phoneOrCode
    }

    /**
     * Takes the signing user explicitly and sets userFlag to the decimal userId, e.g. 1024 gives
     * "1024".
     */
    constructor(eventId: String, groupId: String, signedByUserId: Long, userId: Long, signInPointId: String, latitude: Double, longitude: Double, userName: String, groupName: String, signName: String, applyCode: String) {
        this.eventId = eventId
        this.groupId = groupId
        this.signedByUserId = signedByUserId
        this.userId = userId
        this.signInPointId = signInPointId
        this.latitude = latitude
        this.longitude = longitude
        signType = 4
        this.userName = userName
        this.groupName = groupName
        this.signName = signName
        this.applyCode = applyCode
        signTime = System.currentTimeMillis()
        userFlag = "" + userId
    }

    constructor(eventId: String, groupId: String, userId: Long, signInPointId: String, signType: Int, signTime: Long, latitude: Double, longitude: Double, groupName: String, signName: String) {
        this.eventId = eventId
        this.groupId = groupId
        this.userId = userId
        this.signInPointId = signInPointId
        this.signType = signType
        this.latitude = latitude
        this.longitude = longitude
        this.groupName = groupName
        this.signName = signName
        // A signTime of 0 or below means now, e.g. -1 becomes System.currentTimeMillis(), while
        // 5000 is kept as given.
        this.signTime = if (signTime > 0) signTime else System.currentTimeMillis()
        userFlag = "" + userId
        val authInfo = AuthManager.getInstance().getAuthInfo()
        // userName is filled only when the record is for the logged-in user; otherwise it stays
        // empty so updateSignInResult can fill it later.
        if (authInfo != null && authInfo.userId == userId) {
            userName = authInfo.userName
        }
    }

    /**
     * Copies serverId and scoreRank unconditionally, and takes the server's userName only when the
     * local name is null or empty.
     */
    fun updateSignInResult(result: MatchSignInResult) {
        this.serverId = result.id
        this.scoreRank = result.scoreRank
        if (userName.isNullOrEmpty()) {
            this.userName = result.userName
        }
        // A positive rank or status 7 is stored as status 2 with errMsg left untouched, e.g. rank
        // 3 with status 5 gives 2, while rank 0 with status 5 keeps 5 and takes the server's
        // errMsg.
        if (result.scoreRank > 0 || result.signStatus == 7) {
            this.signStatus = 2
        } else {
            this.signStatus = result.signStatus
            this.errMsg = result.errMsg
        }
    }
}
