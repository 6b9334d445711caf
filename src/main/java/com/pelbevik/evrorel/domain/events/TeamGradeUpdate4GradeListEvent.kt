package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.competition.model.TeamRank

/**
 * 竞赛 团体数据 获取完毕 更新列表数据
 * @param type 类型 2排行 3历史冠军
 */
class TeamGradeUpdate4GradeListEvent(val teamRank: TeamRank?, val type:Int = 2, val isHaveListData: Boolean = true)
