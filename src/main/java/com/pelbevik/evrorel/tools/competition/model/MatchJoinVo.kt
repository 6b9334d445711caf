/*
 * Serializable bundle of one user's match entry: user, join record, booked tracks and team entry,
 * each optional.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

data class MatchJoinVo(
    /**用户信息*/
    var user: MatchUserInfo? =null,
    /**比赛参赛信息*/
    var eventJoin: MatchJoinInfo? =null,
    /**预约轨迹信息*/
    var tracks: List<MatchTrackInfo>? = null,
    /**团队队员报名信息*/
    var eventTeam: MatchTeamJoinInfo? = null,

):Serializable{

    /**
     * 是否报名团队
     */
    fun isHaveTeam() = eventJoin?.teamId?.isNotBlank()?:false
}
