package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * 赛事运动设置
 *
 * @param cityLimitEnabled 是否开启赛事参与地限制
 * @param limitedCities 限制的城市列表
 */
data class SportRecordConfig @JvmOverloads constructor(
    var cityLimitEnabled: Boolean = false,
    var limitedCities: MutableList<LimitedCity>? = null,
) : Serializable
