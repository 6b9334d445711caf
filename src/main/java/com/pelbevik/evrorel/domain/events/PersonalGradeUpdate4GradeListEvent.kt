package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.competition.model.PersonalRank

/**
 * 竞赛 个人数据 获取完毕 更新列表数据
 * @param gender 性别 2男 3女
 * @param type 类型 2排行 3历史冠军
 */
class PersonalGradeUpdate4GradeListEvent(val gender: Int, val type: Int? = 2,
                                         val personalRank: PersonalRank?, val isHaveListData: Boolean = true)
