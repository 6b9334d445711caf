package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.competition.model.EventChallengeDto

/**
 * 挑战数据 创建或更新
 * @property updatedData EventChallengeDto
 */
class EventMatchChallengeCreateOrUpdate(var updatedData: EventChallengeDto)
