package com.pelbevik.evrorel.tools.business.models.prefecture

import kotlin.jvm.JvmOverloads

/**
 * 新闻分类
 */

class NewsCategory @JvmOverloads constructor(
        var id:Int=0,
        var name:String?=""
)
