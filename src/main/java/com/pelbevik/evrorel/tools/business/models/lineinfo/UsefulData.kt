package com.pelbevik.evrorel.tools.business.models.lineinfo

import java.io.Serializable

/**
 * 对评论有价值数据
 */
data class UsefulData(
        var usefulNum: Int = 0,
        var uselessNum: Int = 0) : Serializable
