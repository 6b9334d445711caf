package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.CommentInfo

/**
 * 资讯详情信息类
 */
data class NewsDetailInfo @JvmOverloads constructor(
        /** 来源 */
        var source: String? = null,
        /** 发布时间 */
        var issue_time: Long = 0,
        /** 正文导读 */
        var guide: String? = null,
        /** 内容 */
        var content: String? = null,
        /** 标签 */
        var tags: ArrayList<String>? = null,
        /** 推荐资讯  */
        var recommend_news: ArrayList<NewsBriefInfo>? = null,
        /** 评论列表  */
        var comments: ArrayList<CommentInfo>? = null
) : NewsBriefInfo()
