package com.pelbevik.evrorel.tools.business.models.ad

import java.io.Serializable

/**
 * 活动详情页顶部图片广告
 */
class OutingDetailAdInfo(

        /**
         * 广告ID
         */
        var id: Long? = null,

        /**
         * 广告标题
         */
        var adTitle: String? = null,

        /**
         * 广告描述
         */
        var adDesc: String? = null,

        /**
         * 链接类型 1 网页 2 轨迹 3 轨迹集 4 队伍 5 用户 6 商家 7 话题 8 小程序
         */
        var linkType: Int? = null,

        /**
         * 链接内容
         */
        var linkContent: String? = null,

        /**
         * 图片文件ID
         */
        var fileId: Long? = null
) : Serializable
