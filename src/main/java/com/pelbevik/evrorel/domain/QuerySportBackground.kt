package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 东星动态背景和角标
 */
data class QuerySportBackground(
    //运动过程背景
    var background: SportBackground? = null,
    //登录过冲背景
    var watermark:SportWatermark? = null
) : Serializable
