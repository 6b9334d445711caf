/*
 * Holds one team's entry for a competition event; every field is nullable with a default, so
 * partial data still constructs, and joinCount_2 gives the participant count with null read as
 * zero.
 */
package com.pelbevik.evrorel.tools.competition.model

import com.livinglifetechway.k4kotlin.orZero
import java.io.Serializable

/**
 * 队伍信息
 *
 */
data class MatchTeamJoinInfo(
    var id: String? = "",
    var eventId: String? = "",
    var groupId: String? = "",
    var groupName: String? = "",//系列活动分组(非必要)
    var name: String? = "",
    var type: Int? = 0,       //"参赛方式： 1、个人，2、团队",
    var leaderName: String? = "",   //"队长姓名",
    var singleJoin: Byte? = 0,     //"单与活动不限定，1单选，2多选",
    var allowStrangers: Byte? = 0,     //"是否允许陌生人入队 0：不允许 1：允许"
    var invitationCode: String? = "",//邀请码
    var userId: Long? = 0,
    var status: Int? = 1,  //（0未审批/1审批通过/2拒绝)
    var joinCount: Int? = 0,// 当前参与人数
    var applyCode: String? = "",
    var options: List<MatchJoinForm>? = null
) : Serializable {

    /**
     * Lets callers count or compare without a null check: a null joinCount gives 0, while 3 gives
     * 3.
     */
    val joinCount_2: Int
        get() = joinCount.orZero()


}
