package com.pelbevik.evrorel.tools.competition.model

/**
 *  @description :报名赛事等级
 *
 */

class TeamDegreeListInfo(
    //可选择的赛事等级数组
    var teamDegrees: ArrayList<TeamDegree>? = null,
    var teamDegree: TeamDegree? = null//选择的赛事等级
)
