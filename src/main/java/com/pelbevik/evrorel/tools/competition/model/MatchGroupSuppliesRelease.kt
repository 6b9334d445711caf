package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * 队伍物资放置
 */
data class MatchGroupSuppliesRelease(
        var totalCount: Int? = 0, // 总数
        var sendCount: Int? = 0, // 已释放数
        var sendList: List<MatchSuppliesRelease>? = null,
        var teamInfo: MatchTeamJoinInfo? = null
) : Serializable
