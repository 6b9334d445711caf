/*
 * Builds and posts prefecture search requests. Most calls start from params(), which puts dataId
 * and dataType on top of the common parameters, then add optional filters through putIfSet so that
 * null filters never reach the request. Single results go through postTargetTyped reading the
 * "data" key, and paged lists go through postPageTyped together with the PageInfo. recommendList
 * alone posts directly and hands back the "data" value as text for the caller to parse.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.lzy.okgo.model.HttpParams
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SimpleUserInfoExt
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.SelectLineCondition
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.PrefectureInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.ProSpecialIndex
import com.pelbevik.evrorel.tools.business.models.prefecture.ScenicSpotListInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.SpecialSearchResult

/**
 * 专区 (prefecture) search: what a city, area or topic (dataId of dataType) holds - events, news,
 * scenic spots, routes, outings, dynamics, visitors - and its home page. Every request is
 * "prefecture/" + its name; a list result is the whole result value.
 */
object EventSearchProxy {
    /**
     * Every endpoint name below is appended to this prefix.
     */
    private const val PATH_PREFIX = "prefecture/"

    /**
     * Every call except getRouteList starts here, so dataId and dataType are always sent before
     * the call's own filters.
     */
    private fun params(dataId: Long, dataType: Int) = HttpParamsUtil.getCommonParams().apply {
        put("dataId", dataId)
        put("dataType", dataType)
    }

    /**
     * Leaves null values out instead of sending them, and sends any other value as its toString().
     * For example, cityId 310100L goes as "310100", while a null areaId sends no areaId key at
     * all.
     */
    private fun HttpParams.putIfSet(key: String, value: Any?) {
        if (value != null) put(key, value.toString())
    }

    @JvmStatic
    fun getPrefectureHomeInfo(tag: Any?, dataId: Long, dataType: Int, entrance: Int, listener: HttpCallback<ProSpecialIndex?>) {
        // entrance is always sent, unlike the optional filters, and the listener's type allows a
        // null home info.
        postTargetTyped(tag, PATH_PREFIX + "getPrefectureHomeInfo", params(dataId, dataType).apply { put("entrance", entrance) }, listener, "data")
    }

    /** Everything matching the search content, by kind. */
    @JvmStatic
    fun searchAll(tag: Any?, dataId: Long, dataType: Int, searchContent: String?, listener: HttpCallback<SpecialSearchResult>) {
        // A null searchContent omits the key, which differs from sending an empty string.
        postTargetTyped(tag, PATH_PREFIX + "searchAll", params(dataId, dataType).apply { putIfSet("searchContent", searchContent) }, listener, "data")
    }

    /** The recommended list of the given type, as the JSON text of the reply's "data" list. */
    @JvmStatic
    fun recommendList(tag: Any?, dataId: Long, dataType: Int, type: Int, listener: HttpCallback<String>) {
        // This call uses postParamsToEvrorel directly instead of a typed helper, so no object
        // mapping happens here.
        OkHttpUtil.postParamsToEvrorel(tag, PATH_PREFIX + "recommendList", params(dataId, dataType).apply { put("type", type) },
            object : HttpTransferCallback<String>(listener) {
                // A null result gives the listener null. Otherwise the "data" value is passed on
                // without parsing.
                override fun transfer(result: HttpResult?): String? = result?.getValue("data")
            })
    }

    /** Scenic spots, narrowed to a city or area when given; isCurrentCity 1 asks for the user's city. */
    @JvmStatic
    fun searchScenicSpotList(tag: Any?, dataId: Long, dataType: Int, cityId: Long?, areaId: Long?, isCurrentCity: Int?,
                             searchContent: String?, pageInfo: PageInfo?, listener: HttpCallback<ScenicSpotListInfo>) {
        postTargetTyped(tag, PATH_PREFIX + "searchScenicSpotList", params(dataId, dataType).apply {
            putIfSet("cityId", cityId)
            putIfSet("areaId", areaId)
            // Like every putIfSet value, isCurrentCity travels as text, so 1 is sent as "1".
            putIfSet("isCurrentCity", isCurrentCity)
            putIfSet("searchContent", searchContent)
            // Without pageInfo, putPageInfo is never called, so no paging keys are added.
            if (pageInfo != null) putPageInfo(pageInfo)
        }, listener, "data")
    }

    @JvmStatic
    fun searchEventList(tag: Any?, dataId: Long, dataType: Int, regionId: Long?, typeId: Long?, timeId: Long?,
                        searchContent: String?, pageInfo: PageInfo?, listener: HttpCallback<PageData<EventInfo>>?) {
        // The region, type and time ids are each dropped when null. Paging is handed to
        // postPageTyped separately rather than put into the params here, and the listener may be
        // null.
        postPageTyped(tag, PATH_PREFIX + "searchEventList", params(dataId, dataType).apply {
            putIfSet("regionId", regionId)
            putIfSet("typeId", typeId)
            putIfSet("timeId", timeId)
            putIfSet("searchContent", searchContent)
        }, pageInfo, listener)
    }

    @JvmStatic
    fun searchNewsList(tag: Any?, dataId: Long, dataType: Int, searchType: Int?, searchContent: String?, pageInfo: PageInfo?,
                       listener: HttpCallback<PageData<NewsInfo>>?) {
        // searchType is sent only when set, and searchContent follows the same rule.
        postPageTyped(tag, PATH_PREFIX + "searchNewsList", params(dataId, dataType).apply {
            putIfSet("searchType", searchType)
            putIfSet("searchContent", searchContent)
        }, pageInfo, listener)
    }

    @JvmStatic
    fun getPrefectureDynamicInfo(tag: Any?, dataId: Long, dataType: Int, searchContent: String?, pageInfo: PageInfo?,
                                 listener: HttpCallback<PageData<DynamicInfo>>?) {
        // Only the scope, the optional search text and the paging are sent.
        postPageTyped(tag, PATH_PREFIX + "getPrefectureDynamicInfo", params(dataId, dataType).apply { putIfSet("searchContent", searchContent) },
            pageInfo, listener)
    }

    @JvmStatic
    fun getOutingList(tag: Any?, outingType: Int, dataId: Long, dataType: Int, searchContent: String?, pageInfo: PageInfo?,
                      listener: HttpCallback<PageData<OutingBriefInfo>>?) {
        postPageTyped(tag, PATH_PREFIX + "getOutingList", params(dataId, dataType).apply {
            // outingType uses put rather than putIfSet, so it is always sent, while searchContent
            // stays optional.
            put("outingType", outingType)
            putIfSet("searchContent", searchContent)
        }, pageInfo, listener)
    }

    /** Routes matching the condition (sent as its JSON). */
    @JvmStatic
    fun getRouteList(tag: Any?, condition: SelectLineCondition, pageInfo: PageInfo?, listener: HttpCallback<PageData<LineInfo>>?) {
        // This is the only call that skips params(), so dataId and dataType are not sent. The
        // condition's JSON goes as one string under "condition" and is omitted if toJsonString
        // returns null.
        postPageTyped(tag, PATH_PREFIX + "getRouteList", HttpParamsUtil.getCommonParams().apply { putIfSet("condition", condition.toJsonString()) },
            pageInfo, listener)
    }

    /** Users who visited the prefecture. */
    @JvmStatic
    fun reqVisitingUserList(tag: Any?, dataId: Long, dataType: Int, pageInfo: PageInfo?, listener: HttpCallback<PageData<SimpleUserInfoExt>>?) {
        // Sends just the scope and paging, with no search text or filters.
        postPageTyped(tag, PATH_PREFIX + "reqVisitingUserList", params(dataId, dataType), pageInfo, listener)
    }
}
