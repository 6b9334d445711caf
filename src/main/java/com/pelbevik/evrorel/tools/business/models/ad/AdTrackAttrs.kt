package com.pelbevik.evrorel.tools.business.models.ad

/**
 * 广告轨迹埋点属性
 */
data class AdTrackAttrs(val id: Long, val position: Int, val name: String)
