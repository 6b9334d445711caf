package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo

/**
 * 添加景点数据
 * @param selectData 选中的数据
 */
data class EventAddLineAttractions(val selectData: LineAttractionsInfo?)
