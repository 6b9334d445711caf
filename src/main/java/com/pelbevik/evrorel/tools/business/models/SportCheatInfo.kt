/*
 * Records a detected cheat interval on a track as an ORMLite row, keeping the rule as a JSON
 * string. The constructor wraps the ICheatRule in CheatRuleDB before serializing, and
 * parseCheatRule reads that wrapper back, so both sides must use the same wrapper type.
 */
package com.pelbevik.evrorel.tools.business.models

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.evrorel.common.sportcheat.ICheatRule

import java.io.Serializable

/**
 * 作弊记录
 */
@DatabaseTable
class SportCheatInfo : Serializable {
    /**
     * 数据库主键
     */
    @DatabaseField(generatedId = true)
    var id: Long = 0

    /**
     * 作弊规则
     */
    @DatabaseField
    var cheatRule: String =""
    /**
     * 轨迹id
     */
    @DatabaseField
    var trackId:Int =0
    /**
     * 开始时间
     */
    @DatabaseField
    var startTime = 0L
    /**
     * 结束时间
     */
    @DatabaseField
    var endTime = 0L

    constructor()

    constructor(trackId: Int, startTime: Long, endTime: Long, cheatRule: ICheatRule) {
        this.trackId = trackId
        this.startTime = startTime
        this.endTime = endTime
        this.cheatRule = JsonUtil.getJsonString(CheatRuleDB(cheatRule))
    }

    fun parseCheatRule(): ICheatRule? {
        // A null from JsonUtil.readClass makes this method return null.
        val cheatRuleDB = JsonUtil.readClass(cheatRule, CheatRuleDB::class.java)
        return cheatRuleDB?.cheatRule
    }

    /**
     * These match the default column names of id and trackId, for use in queries.
     */
    companion object {
        /**
         * 数据库主键字段
         */
        val FIELD_ID = "id"
        /**
         * 轨迹ID
         */
        val FIELD_TRACK_ID = "trackId"
    }
}
