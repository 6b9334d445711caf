package com.pelbevik.android.entity.input.travelarticl

import com.pelbevik.android.entity.input.SimpleUserInfo

/**
 * 新鲜事简要信息
 */
open class NewsBriefInfo @JvmOverloads constructor(
        var id: Long = 0,//新鲜事id
        var title: String? = null,//新鲜事标题
        var brief_content: String? = null,//内容摘要
        var promulgator: SimpleUserInfo? = null,//创建者信息
        var browse_count: Int = 0,//浏览数
        var comment_count: Int = 0,//评论数
        var pics: ArrayList<String>? = null,//照片
        var issue_time: Long = 0//发布时间
)
