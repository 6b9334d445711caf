package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 景点信息：名称与封面图片 id
 */
data class SpotInfoData(
    var title: String? = null,
    var cover: Long? = null
) : Serializable
