package com.pelbevik.evrorel.domain

/**
 * 领队特权
 *
 */
class LeaderRightsInfo @JvmOverloads constructor(
    val picId: Int = 0,
    val name: String = "",
    val desc: String = ""
)
