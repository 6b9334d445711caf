package com.pelbevik.evrorel.tools.utils

import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo

/**
 * 游记及攻略详情的缓存数据
 */
data class TravelArticleInfoCache(val articleInfo: TravelArticleInfo, val time:Long, val isAbnormal:Boolean)
