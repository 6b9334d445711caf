package com.pelbevik.evrorel.tools.competition.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable

/**
 * One challenge of a repeatable match, stored locally and identified by joinId plus challengeNo.
 */
@DatabaseTable(tableName = "EventChallengeDto")
class EventChallengeDto : Serializable {
    @JsonIgnore
    @DatabaseField(generatedId = true)
    var id: Long = 0 //数据库自增id
    @DatabaseField
    var joinId: String? = null //报名id
    @DatabaseField
    var challengeNo: Int? = null //第几次挑战
    @DatabaseField
    var beginTime: Long? = null //开始计时时间
    @DatabaseField
    var shortResult: Long? = null //枪声成绩
    @DatabaseField
    var netResult: Long? = null //净成绩
    @DatabaseField
    var bestNetResult: Long? = null //最好净成绩
}
