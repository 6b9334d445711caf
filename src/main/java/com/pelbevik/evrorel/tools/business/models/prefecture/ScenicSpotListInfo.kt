/*
 * Pairs a nullable list of scenic spots with nullable city information; @JvmOverloads gives Java
 * callers constructors that omit trailing arguments.
 */
package com.pelbevik.evrorel.tools.business.models.prefecture

import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo

import kotlin.jvm.JvmOverloads

class ScenicSpotListInfo @JvmOverloads constructor(
        // 景点列表
        var spots: List<LineAttractionsInfo>? = null,
        // 城市信息
        var cityInfo: ScenicSpotCityInfo? = null)
