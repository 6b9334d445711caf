package com.pelbevik.evrorel.tools.ui.activity.outings

import com.pelbevik.evrorel.domain.BusiOutingTypeNameMapping

/** 将活动类型值 映射成对应具体名字 */
val OutingTypeNameMapper = { type: Int -> BusiOutingTypeNameMapping.parserType(type) }
