/*
 * Holds one recently viewed entry whose viewType decides which entity class the JSON in data is
 * parsed into, which label it shows and which detail page it opens. TYPE_DATE entries act as date
 * header rows: generateDateItem turns an entry into one, and date() renders its viewTime.
 * getRealData, getTypeBgDrawableSrc, getTypeStr and gotoPage switch on viewType and throw
 * IllegalStateException for any value outside 1 to 6, so they must not be called on date rows.
 * @JsonIgnore keeps computed getters such as getRealData out of Jackson serialization, where
 * calling them on a date row would throw.
 */
package com.pelbevik.evrorel.domain

import android.view.View
import app.util.DateUtil
import app.util.TimeUtils
import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.gotoDynamicDetail
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetail
import com.pelbevik.evrorel.tools.extensions.openEventUrl
import com.pelbevik.evrorel.tools.extensions.openTravelArticle
import com.pelbevik.evrorel.tools.utils.JsonUtil

/**
 * @property viewType Int 类型 0:时间 1:活动 2:约伴 3:赛事 4:动态 5:文章 6.轨迹
 * @property viewTime Long
 * @property data String? 根据viewType得到对应的类
 * @property fileIsDelete Int 实体是否相应被删除
 * @property travelUrl String? 文章地址
 * @property articleType Int? 这字段目前只有对记录类型是文章的有用
 */
data class RecentlyViewedRecord(
    val viewType: Int, //类型 0:时间 1:活动 2:约伴 3:赛事 4:动态 5:文章 6.轨迹
    val viewTime: Long = 0,
    val data: String? = "", //根据viewType得到对应的类的数据
    val fileIsDelete: Int = 0,//文件是否删除的
    val travelUrl: String? = "",//文章地址
    val articleType: Int? = null //这字段目前只有对viewType =5 即文章的有用，用于区分文章类型
) {
    /**
     * Gives a no-argument constructor that yields a TYPE_DATE entry with every other field at its
     * default.
     */
    constructor() : this(TYPE_DATE)

    /**
     * Legal viewType values; 0 marks a date header, and only 1 to 6 are handled by the switching
     * methods.
     */
    companion object {
        const val TYPE_DATE: Int = 0   //时间
        const val TYPE_BUSI_OUTING: Int = 1 //活动
        const val TYPE_COMPANION: Int = 2 //约伴
        const val TYPE_MATCH: Int = 3  //赛事
        const val TYPE_DYNAMIC: Int = 4  //动态
        const val TYPE_ARTICLE: Int = 5  //文章
        const val TYPE_TRACK: Int = 6  //轨迹
    }

    /**
     * 显示的日期
     */
    @JsonIgnore
    fun date(): String {
        // A day difference of 0 shows 今天 and 1 shows 昨天; any other value falls through to
        // month-day formatting.
        return when (TimeUtils.getDayDiffFromNow(viewTime)) {
            0 -> "今天"
            1 -> "昨天"
            else -> {
                DateUtil.getFormatedDateMD1(viewTime)
            }
        }
    }

    /**
     * 生成日期item
     */
    fun generateDateItem(): RecentlyViewedRecord {
        // Keeps viewTime so the header shows the same day as the entry; articleType is not copied
        // and stays null.
        return RecentlyViewedRecord(TYPE_DATE, viewTime, data, fileIsDelete, travelUrl)
    }

    @JsonIgnore
    fun getRealData(): Any? {
        // Returns Any?, so callers must cast by viewType; activities and companions both parse to
        // OutingBriefInfo.
        return when (viewType) {
            TYPE_BUSI_OUTING -> JsonUtil.readClass(data, OutingBriefInfo::class.java)
            TYPE_COMPANION -> JsonUtil.readClass(data, OutingBriefInfo::class.java)
            TYPE_MATCH -> JsonUtil.readClass(data, EventInfo::class.java)
            TYPE_DYNAMIC -> JsonUtil.readClass(data, DynamicInfo::class.java)
            TYPE_ARTICLE -> JsonUtil.readClass(data, TravelArticleInfo::class.java)
            TYPE_TRACK -> JsonUtil.readClass(data, RecentlyViewRecordTrack::class.java)
            else -> throw IllegalStateException("viewType(${viewType})不是约定的类型")
        }

    }

    /**
     * 得到各类别的label显示的背景和str
     */
    @JsonIgnore
    fun getTypeBgDrawableSrc(): Pair<Int, String> {
        return when (viewType) {
            TYPE_BUSI_OUTING -> R.drawable.shape_circle_dp100_fc6766 to "活动"
            TYPE_COMPANION -> R.drawable.shape_circle_dp100_12c80e to "约伴"
            TYPE_MATCH -> R.drawable.shape_circle_dp100_f3c400 to "赛事"
            TYPE_DYNAMIC -> R.drawable.shape_circle_dp100_9183d3 to "动态"
            // articleType 1 gives the 游记 label; any other value, including null, gives 话题.
            TYPE_ARTICLE -> {
                when (articleType) {
                    1 -> R.drawable.shape_circle_dp100_ff9700 to "游记"
                    else -> R.drawable.shape_circle_dp100_00be86 to "话题"
                }
            }
            TYPE_TRACK -> R.drawable.shape_circle_dp100_63c3fd to "轨迹"
            else -> throw IllegalStateException("viewType(${viewType})不是约定的类型")
        }
    }

    @JsonIgnore
    fun getTypeStr(): String {
        // Articles always show 帖子 here, whatever articleType is, unlike the label chosen in
        // getTypeBgDrawableSrc.
        return when (viewType) {
            TYPE_BUSI_OUTING -> "活动"
            TYPE_COMPANION -> "约伴"
            TYPE_MATCH -> "赛事"
            TYPE_DYNAMIC -> "动态"
            TYPE_ARTICLE -> "帖子"
            TYPE_TRACK -> "轨迹"
            else -> throw IllegalStateException("viewType(${viewType})不是约定的类型")
        }
    }

    /**
     * 跳转对应界面
     */
    fun gotoPage(view: View) {
        // Match, article and track navigation take the context; dynamic and outing navigation take
        // the view itself.
        val context = view.context
        // Match and track navigation is skipped when parsing yields null; the other branches pass
        // the parse result straight to their navigation calls.
        when (viewType) {
            TYPE_MATCH -> {
                JsonUtil.readClass(data, EventInfo::class.java)?.openEventUrl(context)
            }
            TYPE_DYNAMIC -> {
                gotoDynamicDetail(JsonUtil.readClass(data, DynamicInfo::class.java), view)
            }
            TYPE_ARTICLE -> {
                JsonUtil.readClass(data, TravelArticleInfo::class.java).openTravelArticle(context)
            }
            TYPE_BUSI_OUTING -> {
                JsonUtil.readClass(data, OutingBriefInfo::class.java).gotoOutingDetail(view)
            }
            TYPE_COMPANION -> {
                JsonUtil.readClass(data, OutingBriefInfo::class.java).gotoOutingDetail(view)
            }
            TYPE_TRACK -> {
                JsonUtil.readClass(data, RecentlyViewRecordTrack::class.java)?.gotoDetailActivity(
                    context
                )
            }
            else -> throw IllegalStateException("viewType(${viewType})不是约定的类型")
        }
    }
}
