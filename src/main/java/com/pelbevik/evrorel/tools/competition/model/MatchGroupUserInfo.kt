/*
 * Holds one group user's ids, name, code, type and team code as a serializable record.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor also exists.
 */
data class MatchGroupUserInfo(
        var userId: Long = 0L, // 编号
        var eventId: String = "", // 比赛编号
        var groupId: String = "", // 分组编号
        var userName: String = "", // 名字
        var userCode: String = "",// 激活码
        var userType: Int = 0, // 用户角色
        var teamCode: String = ""
) : Serializable
