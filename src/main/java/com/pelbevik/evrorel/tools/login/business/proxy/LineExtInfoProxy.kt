package com.pelbevik.evrorel.tools.login.business.proxy

import com.lzy.okgo.model.HttpParams
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.LineDestinationInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.RouteAlbumItemDto
import com.pelbevik.evrorel.domain.RouteCommentDetailDto
import com.pelbevik.evrorel.domain.RouteCommentReplayDto
import com.pelbevik.evrorel.domain.RouteCommentReqDto
import com.pelbevik.evrorel.domain.RouteTrackMatchResult
import com.pelbevik.evrorel.domain.SelectScenicSpotCondition
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfoRsp
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteItemDto
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteMapSearchParams
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteMapSearchResultDto
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteSimpleDto
import com.pelbevik.evrorel.tools.business.models.lineinfo.UsefulData
import com.pelbevik.evrorel.tools.business.models.prefecture.ScenicSpotDetails

/**
 * 线路 (routes) and scenic spots: the user's routes and their versions, route comments and
 * replies, route search on the map, destinations, topics and spot details. Every request is
 * "route/" + its name; a list result is the whole result value (route comments, their replies,
 * topics and useful counts: a named field of it; the filters, spot dictionary, map-screen routes,
 * route cards and spot details: the reply's "data" value), request objects go as JSON.
 */
object LineExtInfoProxy {
    private const val PATH_PREFIX = "route/"

    private fun params() = HttpParamsUtil.getCommonParams()

    /** The route filters (types, distances, ...) offered for searching. */
    @JvmStatic
    fun getLineExtInfo(tag: Any?, listener: HttpCallback<LineExtInfoRsp>) {
        postTargetTyped(tag, PATH_PREFIX + "getLineExtInfo", params(), listener, "data")
    }

    @JvmStatic
    fun getSpotDictionary(tag: Any?, listener: HttpCallback<ArrayList<LineExtInfo>>) {
        postTargetTyped(tag, PATH_PREFIX + "getSpotDictionary", params(), listener, "data")
    }

    @JvmStatic
    fun getMyLineList(tag: Any?, searchText: String?, pageInfo: PageInfo?, listener: HttpCallback<PageData<RouteSimpleDto>>?) {
        postPageTyped(tag, PATH_PREFIX + "getMyLineList", params().apply { put("searchText", searchText ?: "") }, pageInfo, listener)
    }

    @JvmStatic
    fun getMyLineVersionList(tag: Any?, lineId: Long, pageInfo: PageInfo?, listener: HttpCallback<PageData<RouteSimpleDto>>?) {
        postPageTyped(tag, PATH_PREFIX + "getMyLineVersionList", params().apply { put("routeId", lineId) }, pageInfo, listener)
    }

    /** Deletes the route; the listener gets its id back. */
    @JvmStatic
    fun deleteLine(tag: Any?, routeId: Long, listener: HttpCallback<Long>) {
        OkHttpUtil.postParamsToEvrorel(tag, PATH_PREFIX + "deleteLine", params().apply { put("routeId", routeId) },
            object : HttpTransferCallback<Long>(listener) {
                override fun transfer(result: HttpResult?): Long = routeId
            })
    }

    /** Routes inside the map screen described by the search params (sent as JSON). */
    @JvmStatic
    fun getMapScreenRoutes(tag: Any?, searchParams: RouteMapSearchParams, listener: HttpCallback<RouteMapSearchResultDto>) {
        postTargetTyped(tag, PATH_PREFIX + "getMapScreenRoutes", params().apply {
            put("searchParams", searchParams.toJsonString() ?: "")
        }, listener, "data")
    }

    @JvmStatic
    fun getRouteMapCardList(tag: Any?, searchParams: RouteMapSearchParams, pageInfo: PageInfo?, listener: HttpCallback<ArrayList<RouteItemDto>>) {
        postTargetTyped(tag, PATH_PREFIX + "getRouteMapCardList", params().apply {
            put("searchParams", searchParams.toJsonString() ?: "")
            putPageInfo(pageInfo)
        }, listener, "data")
    }

    @JvmStatic
    fun getRouteDestinationList(tag: Any?, provinceId: Long, cityId: Long, listener: HttpCallback<ArrayList<LineDestinationInfo>>) {
        postTargetTyped(tag, PATH_PREFIX + "getRouteDestinationList", params().apply {
            put("provinceId", provinceId)
            put("cityId", cityId)
        }, listener, "data")
    }

    @JvmStatic
    fun getRouteTopicList(tag: Any?, pageInfo: PageInfo?, listener: HttpCallback<ArrayList<RouteAlbumItemDto>>) {
        postTargetTyped(tag, PATH_PREFIX + "getRouteTopicList", params().apply { putPageInfo(pageInfo) }, listener, "topics")
    }

    /** Scenic spots matching the condition (sent as JSON) in the city. */
    @JvmStatic
    fun queryScenicSpot(tag: Any?, condition: SelectScenicSpotCondition, cityId: Long, pageInfo: PageInfo?,
                        listener: HttpCallback<ArrayList<LineAttractionsInfo>>) {
        postTargetTyped(tag, PATH_PREFIX + "queryScenicSpot", params().apply {
            put("condition", condition.toJsonString() ?: "")
            put("cityId", cityId)
            putPageInfo(pageInfo)
        }, listener, "data")
    }

    @JvmStatic
    fun spotDetails(tag: Any?, spotId: Long, listener: HttpCallback<ScenicSpotDetails>) {
        postTargetTyped(tag, PATH_PREFIX + "spotDetails", params().apply { put("spotId", spotId) }, listener, "data")
    }

    /** Whether the track matches the route well enough to back an evaluation (and its signature). */
    @JvmStatic
    fun routeTrackMatch(tag: Any?, routeId: Long, trackId: Long, listener: HttpCallback<RouteTrackMatchResult>) {
        postTargetTyped(tag, PATH_PREFIX + "routeTrackMatch", params().apply {
            put("routeId", routeId)
            put("trackId", trackId)
        }, listener, "data")
    }

    /** Posts an evaluation of a route (the request as JSON). */
    @JvmStatic
    fun routeComment(tag: Any?, req: RouteCommentReqDto, listener: HttpCallback<HttpResult>) {
        OkHttpUtil.postParamsToEvrorel(tag, PATH_PREFIX + "routeComment", params().apply { put("comment", req.toJsonString() ?: "") },
            object : HttpTransferCallback<HttpResult>(listener) {
                override fun transfer(result: HttpResult?): HttpResult? = result
            })
    }

    /** Posts a reply (with a picture when picId > 0) under the evaluation commentId of a route, to replyUserId. */
    @JvmStatic
    fun routeCommentReplay(tag: Any?, routeId: Long, commentId: Long, replyUserId: Long, content: String, picId: Long,
                           listener: HttpCallback<HttpResult>) {
        OkHttpUtil.postParamsToEvrorel(tag, PATH_PREFIX + "routeCommentReplay", params().apply {
            put("routeId", routeId)
            put("commentId", commentId)
            put("replyUserId", replyUserId)
            put("content", content)
            if (picId > 0) put("picId", picId)
        }, object : HttpTransferCallback<HttpResult>(listener) {
            override fun transfer(result: HttpResult?): HttpResult? = result
        })
    }

    @JvmStatic
    fun routeCommentList(tag: Any?, routeId: Long, tab: Int, filterType: Int, pageInfo: PageInfo?,
                         listener: HttpCallback<ArrayList<RouteCommentDetailDto>>) {
        postTargetTyped(tag, PATH_PREFIX + "routeCommentList", params().apply {
            put("routeId", routeId)
            put("tab", tab)
            put("filterType", filterType)
            putPageInfo(pageInfo)
        }, listener, "comments")
    }

    @JvmStatic
    fun routeCommentReplayList(tag: Any?, routeId: Long, commentId: Long, pageInfo: PageInfo?,
                               listener: HttpCallback<ArrayList<RouteCommentReplayDto>>) {
        postTargetTyped(tag, PATH_PREFIX + "routeCommentReplayList", params().apply {
            put("routeId", routeId)
            put("commentId", commentId)
            putPageInfo(pageInfo)
        }, listener, "replays")
    }

    /** Marks a route comment useful (1) or not (0). */
    @JvmStatic
    fun addRouteCommentUseful(tag: Any?, routeId: Long, commentId: Long, isUseful: Int, listener: HttpCallback<UsefulData>) {
        postTargetTyped(tag, PATH_PREFIX + "addRouteCommentUseful", params().apply {
            put("routeId", routeId)
            put("commentId", commentId)
            put("isUseful", isUseful)
        }, listener, "usefulData")
    }
}
