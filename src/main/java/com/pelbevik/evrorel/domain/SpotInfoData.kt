package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * Both fields are nullable, so callers must handle null even though defaults are given.
 */
class SpotInfoData @JvmOverloads constructor(
        //    标题
        var title: String? = "",
//        封面
        var cover: Long? = 0) : Serializable
