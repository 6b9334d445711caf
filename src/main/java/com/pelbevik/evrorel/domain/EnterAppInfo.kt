package com.pelbevik.evrorel.domain

/**
 * cityId:城市id
 */
data class EnterAppInfo @JvmOverloads constructor(
        var pageType: Int = 0,
        var cityId: Long? = 0
)
