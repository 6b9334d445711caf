package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo

/**
 * 行程景区数据变化
 */
data class EventLineAttractionsChanged(val selectData:LineAttractionsInfo,val isNew:Boolean)
