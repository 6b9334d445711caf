/*
 * Mutable holder for a zone home page: its name, coordinates, city, product link, cover, two phone
 * numbers and many nullable content lists, one per page section. @JvmOverloads gives Java callers
 * constructors that omit trailing arguments, each of which falls back to its default. Most lists
 * default to null rather than empty, so readers must null-check them.
 */
package com.pelbevik.evrorel.tools.business.models.prefecture

import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SimpleUserInfoExt
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.android.entity.input.LineInfo

/**
 * 专区首页
 */
class ProSpecialIndex @JvmOverloads constructor(
        var name: String? = null,
        var eName: String? = null,
        var longitude: Double? = 0.0,
        var latitude: Double? = 0.0,
        var cityId: Long? = 0,
        var cityName: String? = "",
        var productLink: String? = null,
        var cover: Long? = null,
        var customPhone: String? = null,
        var rescuePhone: String? = null,
        var dataType: Int = 0,
        var details: LineAttractionsInfo? = null,
        var sorts: String? = null,
        var newsCategorys: ArrayList<NewsCategory>? = null,
        var accessUsers: ArrayList<SimpleUserInfoExt>? = null,
        var spotRoutes: List<TrackSimpleInfo>? = null,
        var spots: ArrayList<LineAttractionsInfo>? = null,
        var articleInfos: List<ArticleInfoExt>? = null,
        var routes: ArrayList<LineInfo>? = null,
        var videos: List<DynamicInfo>? = null,
        var aaOutings: ArrayList<OutingBriefInfo>? = null,
        var eventInfos: ArrayList<EventInfo>? = null,
        var news: ArrayList<NewsInfo>? = null,
        var dynamicInfos: ArrayList<DynamicInfo>? = null,
        var outing: ArrayList<OutingBriefInfo>? = null,
        var outingRoutes: ArrayList<LineInfo>? = null) {


    /**
     * Codes run from 1 to 12 with no gaps, so the dataType default of 0 matches none of them.
     */
    companion object {
        /**
         * Name matches the accessUsers list.
         */
        const val TYPE_ACCESS_USERS = 1
        //景区线路
        const val TYPE_SCENIC_SPOT_LINE = 2
        //景区景点
        const val TYPE_SCENIC_SPOT = 3
        const val TYPE_ARTICLE_INFOS = 4
        const val TYPE_ROUTES = 5
        //精彩视频
        const val TYPE_WONDERFUL_VIDEO = 6
        /**
         * Separate from TYPE_OUTING (11), although aaOutings and outing both hold OutingBriefInfo.
         */
        const val TYPE_AA_OUTINGS = 7
        const val TYPE_EVENT_INFOS = 8
        const val TYPE_NEWS = 9
        const val TYPE_DYNAMIC_INFOS = 10
        const val TYPE_OUTING = 11
        /**
         * Separate from TYPE_ROUTES (5), although routes and outingRoutes both hold LineInfo.
         */
        const val TYPE_OUTING_ROUTES = 12
    }

}
