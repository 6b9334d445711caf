/*
 * Flat, mutable summary of a community post for list display, with counters defaulting to 0 and
 * most other fields nullable. Instances are either filled field by field or built from a
 * NewsBriefInfo through the companion's form. That builder sets only a subset of fields and leaves
 * the rest at their defaults.
 */
package com.pelbevik.evrorel.tools.business.models

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.travelarticl.NewsBriefInfo
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil

/**
 * 社区内容基础数据
 */
class CommunityArticleBase {
    var title: String = ""
    var id: Long = 0L
    //文章评论数
    var comment_count = 0
    //浏览数
    var click_count = 0
    //点赞数
    var praise_count = 0
    var lastCommentTimeStr: String? = null
    var picIds: MutableList<String>? = null
    var picSize = 0
    /**
     * 文章类型
     */
    var article_type: Int? = null
    /**
     * 是否推荐
     */
    var is_recommend: Int? = null

    /**
     * 发布者
     */
    var user: UserWeb? = null

    var categoryName: String? = null

    /**
     * 置顶状态
     */
    var top_state: Int? = null

    /**
     * 精彩状态
     */
    var wonderful_state: Int? = null

    /**
     * 状态
     */
    var status: Int? = null

    /**
     * 内容字数
     */
    var content_length: Long? = null
    var outing_id: Long? = null
    var news_source: String? = null
    /**
     * 推荐列表图片
     */
    var recommend_pic_id: Long? = null
    var bg_img_id: Long? = null
    var hot_new: Int? = null
    var additional_recommend_priority: Long? = null
    var create_time: Long = 0L
    var category_id: String? = null

    /**
     * 所在城市名称
     */
    var city_name: String? = null
    var city_id: Long? = null
    /**
     * 来源
     */
    var source: Int? = null
    /**
     * 轨迹缩略图
     */
    var track_pic_id: Long? = null
    /**
     * 文章文字内容
     */
    var textContent: String? = null

    companion object {

        /**
         * 转换
         * @param data NewsBriefInfo
         * @return CommunityArticleBase
         */
        fun form(data: NewsBriefInfo): CommunityArticleBase = CommunityArticleBase().apply {
            id = data.id
            // A missing title becomes an empty string, keeping title non-null.
            title = data.title.orEmpty()
            comment_count = data.comment_count
            click_count = data.browse_count
            // Stores the issue time, formatted by the year-month-day helper.
            lastCommentTimeStr = DateFormatUtil.getFormatedDateYMD(data.issue_time)
            // Assigns the same list object, so later changes through either reference show in
            // both.
            picIds = data.pics
            // picSize is 0 when there are no pics.
            picSize = data.pics?.size.orZero()
            // Every user field is null when promulgator is absent; the fifth argument is always 0
            // and gender is converted to Int.
            user = UserWeb(
                data.promulgator?.userName,
                data.promulgator?.nickName,
                data.promulgator?.userId,
                data.promulgator?.picId,
                0,
                data.promulgator?.level,
                data.promulgator?.gender?.toInt()
            )
            textContent = data.brief_content
        }
    }
}
