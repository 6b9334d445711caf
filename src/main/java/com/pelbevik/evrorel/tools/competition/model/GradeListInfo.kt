/*
 * Holds a competition's grade rankings for passing around as a Serializable object: the team and
 * personal leaderboards, the team's and person's own results, and the competition type.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * Every parameter has a default, so GradeListInfo() builds an empty instance; only type starts at
 * 0 rather than null.
 */
class GradeListInfo(
        /**
         * 团队成绩排行榜
         */
        var teamRank: ArrayList<TeamRank>? = null,
        /**
         * 个人成绩排行榜
         */
        var personRank: ArrayList<PersonalRank>? = null,
        /**
         * 团队自己的成绩
         */
        var teamDetail: TeamRank? = null,
        /**
         * 个人自己的成绩
         */
        var personDetail: PersonalRank? = null,
        /**
         * 比赛类型
         */
        var type: Int? = 0): Serializable
