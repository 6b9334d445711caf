package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord

/**
 * 添加或更新了赛事签到记录
 */
class EventMatchSignInRecordCreateOrUpdate(var updatedData: MatchSignInRecord)
