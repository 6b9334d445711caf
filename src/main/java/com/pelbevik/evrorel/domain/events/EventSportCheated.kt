package com.pelbevik.evrorel.domain.events

import com.evrorel.common.sportcheat.ICheatRule

/**
 * @param trackId 轨迹ID（未保存则为-1）
 * @param cheatRule 作弊原因
 */
data class EventSportCheated(var trackId:Int, var cheatRule: ICheatRule)
