/*
 * Match-run options: score or mileage, a begin and end time, a route file id, and a state that
 * defaults to 1.
 */
package com.pelbevik.evrorel.tools.competition.model

class OptionsBean(
    /**
     * 积分  比赛分组时有值为积分，无值为Mileage
     */
    var score: Long = 0,
    var mileage: Int = 0,
    var beginTime: Long = 0,
    var endTime: Long = 0,
    /**
     * 根据指定踏勘路线
     */
    var fileId: Long = 0,
    /**
     * 0踏勘 1正式比赛
     */
    var state: Int = 1
)
