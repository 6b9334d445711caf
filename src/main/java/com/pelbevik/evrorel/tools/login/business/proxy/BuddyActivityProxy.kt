/*
 * Each request starts from common params, or from params the caller supplies, adds the call's
 * fields and posts them. A reply is read as a page, as a typed value from a named or default
 * field, or as the raw HttpResult through postResult. Several calls just forward to OutingProxy or
 * OutingApi and return their values. reqCustomerOutingInfoList is the only blocking call, and it
 * parses the reply while holding a lock on the shared jsonParser.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.lzy.okgo.model.HttpParams
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.CommentInfo
import com.pelbevik.android.entity.input.DiscoryContentVo
import com.pelbevik.android.entity.input.GlobalSearchModule
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.OutingSourceType
import com.pelbevik.android.entity.input.ReqPromotionRsp
import com.pelbevik.android.entity.input.SelectOutingCondition
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.BuddyActivityCommentDto
import com.pelbevik.evrorel.domain.BuddyActivityCreateDto
import com.pelbevik.evrorel.domain.BuddyActivityDto
import com.pelbevik.evrorel.domain.HomePageFollowInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.ReqOutingLeaderInfoRes
import com.pelbevik.evrorel.tools.business.models.ad.OutingDetailAdInfo

/**
 * 约伴 (find a buddy) activities and the outing lists and details around them. Buddy requests are
 * "buddyActivity/" + name, outing requests "outing/" + name (as OutingApi); a paged list is read by
 * postPageTyped, a buddy activity or its comments from the result's "data", outing lists from its
 * "outings" (as OutingApi reads them), request objects go as JSON. Calls that exist elsewhere are
 * passed on (OutingProxy, OutingApi).
 */
object BuddyActivityProxy {
    /**
     * The public inline reified functions below spell these prefixes out, because a public inline
     * function may not reference private members.
     */
    private const val BUDDY = "buddyActivity/"
    private const val OUTING = "outing/"

    /**
     * Only the non-inline functions use this. The inline ones call HttpParamsUtil.getCommonParams
     * directly for the same visibility reason.
     */
    private fun params() = HttpParamsUtil.getCommonParams()

    /**
     * The pass-through transfer gives the listener the HttpResult itself, so success is judged
     * from its code.
     */
    private fun postResult(tag: Any?, path: String, params: HttpParams, listener: HttpCallback<HttpResult>) {
        OkHttpUtil.postParamsToEvrorel(tag, path, params, object : HttpTransferCallback<HttpResult>(listener) {
            override fun transfer(result: HttpResult?): HttpResult? = result
        })
    }

    // ---- buddy activities ----

    @JvmStatic
    fun getBuddyActivityList(tag: Any?, keyword: String?, provinceId: Long?, cityId: Long?, endProvinceId: Long?, endCityId: Long?,
                             pageInfo: PageInfo?, listener: HttpCallback<PageData<BuddyActivityDto>>?) {
        // Each null area id is sent as 0 and a null keyword as an empty string, so all five filter
        // keys are always present.
        postPageTyped(tag, BUDDY + "getBuddyActivityList", params().apply {
            put("keyword", keyword ?: "")
            put("provinceId", provinceId ?: 0L)
            put("cityId", cityId ?: 0L)
            put("endProvinceId", endProvinceId ?: 0L)
            put("endCityId", endCityId ?: 0L)
        }, pageInfo, listener)
    }

    /** The user's buddy activities: type 0 those they started, otherwise those they joined (userId 0: the signed-in user). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getBuddyActivityMy(tag: Any?, type: Int, userId: Long, pageInfo: PageInfo?, listener: HttpCallback<*>?) {
        // The cast is unchecked, so the caller must pass a listener that accepts
        // PageData<BuddyActivityDto>. Any other type would only fail when the listener uses the
        // data.
        postPageTyped(tag, BUDDY + "getBuddyActivityMy", params().apply {
            put("type", type)
            put("userId", userId)
        }, pageInfo, listener as HttpCallback<PageData<BuddyActivityDto>>?)
    }

    /**
     * The function is inline with a reified T so that postTargetTyped can read the reply's data
     * field as the caller's exact subtype of BuddyActivityDto.
     */
    @JvmStatic
    inline fun <reified T : BuddyActivityDto?> getBuddyActivityDetail(tag: Any?, buddyId: Long, listener: HttpCallback<T>) {
        postTargetTyped(tag, "buddyActivity/getBuddyActivityDetail", HttpParamsUtil.getCommonParams().apply { put("id", buddyId) }, listener, "data")
    }

    @JvmStatic
    fun createBuddyActivity(tag: Any?, dto: BuddyActivityCreateDto, listener: HttpCallback<HttpResult?>) {
        // The DTO is sent as one JSON string under the activity key, and a null JSON is sent as an
        // empty string. The listener gets the HttpResult unchanged.
        OkHttpUtil.postParamsToEvrorel(tag, BUDDY + "createBuddyActivity", params().apply { put("activity", dto.toJsonString() ?: "") },
            object : HttpTransferCallback<HttpResult?>(listener) {
                override fun transfer(result: HttpResult?): HttpResult? = result
            })
    }

    /**
     * Join, quit and close each send only the activity id under the id key and hand back the raw
     * HttpResult.
     */
    @JvmStatic
    fun buddyActivityJoin(tag: Any?, buddyId: Long, listener: HttpCallback<HttpResult>) =
        postResult(tag, BUDDY + "buddyActivityJoin", params().apply { put("id", buddyId) }, listener)

    @JvmStatic
    fun buddyActivityQuit(tag: Any?, buddyId: Long, listener: HttpCallback<HttpResult>) =
        postResult(tag, BUDDY + "buddyActivityQuit", params().apply { put("id", buddyId) }, listener)

    @JvmStatic
    fun buddyActivityClose(tag: Any?, buddyId: Long, listener: HttpCallback<HttpResult>) =
        postResult(tag, BUDDY + "buddyActivityClose", params().apply { put("id", buddyId) }, listener)

    /** Posts a comment (with a picture when picId > 0) on a buddy activity; with commentId > 0 a reply under that comment, to replyUserId. */
    @JvmStatic
    fun addBuddyActivityComment(tag: Any?, buddyId: Long, commentId: Long, replyUserId: Long, content: String, picId: Long,
                                listener: HttpCallback<HttpResult>) =
        postResult(tag, BUDDY + "addBuddyActivityComment", params().apply {
            // commentId and replyUserId are always sent, 0 included, while picId is added only
            // when it is above 0, so a picture id of 0 leaves the key out.
            put("id", buddyId)
            put("commentId", commentId)
            put("replyUserId", replyUserId)
            put("content", content)
            if (picId > 0) put("picId", picId)
        }, listener)

    /** Comments of a buddy activity, or the replies under commentId (from firstReplyId on). */
    @JvmStatic
    fun getBuddyActivityCommentList(tag: Any?, buddyId: Long, commentId: Long, firstReplyId: Long, pageInfo: PageInfo?,
                                    listener: HttpCallback<ArrayList<BuddyActivityCommentDto>>) {
        // The page info is written into the params, and the reply's data field is read as a plain
        // list instead of a PageData.
        postTargetTyped(tag, BUDDY + "getBuddyActivityCommentList", params().apply {
            put("id", buddyId)
            put("commentId", commentId)
            put("firstReplyId", firstReplyId)
            putPageInfo(pageInfo)
        }, listener, "data")
    }

    @JvmStatic
    fun getTopicList(tag: Any?, pageInfo: PageInfo?, listener: HttpCallback<PageData<DiscoryContentVo>?>) {
        // The listener's PageData type argument is declared nullable but is cast to the non-null
        // form that postPageTyped takes.
        postPageTyped(tag, BUDDY + "getTopicList", params(), pageInfo, listener as HttpCallback<PageData<DiscoryContentVo>>?)
    }

    @JvmStatic
    fun reqFollowList(tag: Any?, pageInfo: PageInfo?, listener: HttpCallback<PageData<HomePageFollowInfo>>?) {
        // Only the common params and the page are sent.
        postPageTyped(tag, BUDDY + "reqFollowList", params(), pageInfo, listener)
    }

    /** Banner ads of an outing detail page at the position. */
    @JvmStatic
    fun getDetailBanner(tag: Any?, position: Int, listener: HttpCallback<ArrayList<OutingDetailAdInfo>>) {
        // No field name is passed, so the list is whatever postTargetTyped reads by default.
        postTargetTyped(tag, BUDDY + "getDetailBanner", params().apply { put("position", position) }, listener)
    }

    /**
     * Forwards unchanged to OutingProxy.searchAll and returns what it returns.
     */
    @JvmStatic
    fun searchAll(tag: Any?, keyword: String, hotKeyId: Long, callback: HttpCallback<List<GlobalSearchModule>>) =
        OutingProxy.searchAll(tag, keyword, hotKeyId, callback)

    // ---- outings ----

    /** Whether the user may still take part on the outing's dates (the result code tells). */
    @JvmStatic
    fun getUserDateRangeLimit(tag: Any?, outingId: Long, listener: HttpCallback<HttpResult>) =
        postResult(tag, OUTING + "getUserDateRangeLimit", params().apply { put("outingId", outingId) }, listener)

    /**
     * Returns OutingProxy.quitOther's Short value as it is, and publishOutingComment below does
     * the same with its own call.
     */
    @JvmStatic
    fun quitOther(outingId: Long, listener: OnResultTListener<Any?>): Short = OutingProxy.quitOther(outingId, listener)

    @JvmStatic
    fun publishOutingComment(outingId: Long, commentInfo: CommentInfo, listener: OnResultTListener<Any?>): Short =
        OutingProxy.publishOutingComment(outingId, commentInfo, listener)

    /**
     * Forwards all arguments unchanged to OutingApi.claimOuting.
     */
    @JvmStatic
    fun claimOuting(outingId: Long, startTime: Long, courierId: Long, outingDateId: Long, listener: HttpCallback<HttpResult>) =
        OutingApi.claimOuting(outingId, startTime, courierId, outingDateId, listener)

    /** The outing's detail, read as the listener's type. */
    @JvmStatic
    inline fun <reified T> reqOutingDetail(params: HttpParams, outingId: Long, sourceType: OutingSourceType, orderId: Long,
                                           startTime: Long, dateId: Long, shareUserId: Long, userId: Long, listener: HttpCallback<T>) {
        // The caller's HttpParams is filled in place, so that object keeps these fields
        // afterwards. sourceType's type is converted to Int before it is sent. The path is a
        // literal because an inline function cannot use OUTING.
        postTargetTyped(null, "outing/reqOutingDetail", params.apply {
            put("outingId", outingId)
            put("sourceType", sourceType.type.toInt())
            put("orderId", orderId)
            put("startTime", startTime)
            put("dateId", dateId)
            put("shareUserId", shareUserId)
            put("userId", userId)
        }, listener)
    }

    @JvmStatic
    fun reqOutingLeaderInfo(outingId: Long, startTime: Long, dateId: Long, listener: HttpCallback<ReqOutingLeaderInfoRes>) {
        // The outing, its start time and date id are all sent, and the reply is read as
        // ReqOutingLeaderInfoRes by the default reading.
        postTargetTyped(null, OUTING + "reqOutingLeaderInfo", params().apply {
            put("outingId", outingId)
            put("startTime", startTime)
            put("dateId", dateId)
        }, listener)
    }

    @JvmStatic
    fun reqPromotion(outingId: Long, listener: HttpCallback<ArrayList<ReqPromotionRsp>>) {
        // The promotions are read from the reply's data field as a list.
        postTargetTyped(null, OUTING + "reqPromotion", params().apply { put("outingId", outingId) }, listener, "data")
    }

    /** The signed-in user's outings of the type. */
    @JvmStatic
    fun reqMyOutingBriefInfoList(type: Int, pageInfo: PageInfo?, listener: HttpCallback<PageData<OutingBriefInfo>>?) {
        // Only type and the page are sent, with no user id and no tag.
        postPageTyped(null, OUTING + "reqMyOutingBriefInfoList", params().apply { put("type", type) }, pageInfo, listener)
    }

    /** Outings the user led, read synchronously (call off the main thread); null on failure. */
    @JvmStatic
    fun reqCustomerOutingInfoList(tag: Any?, userId: Long, pageInfo: PageInfo?): List<OutingDetailInfo>? {
        // The page info goes into the params here because this call reads the reply itself instead
        // of going through postPageTyped.
        val params = params().apply {
            put("userId", userId)
            putPageInfo(pageInfo)
        }
        return try {
            // This call blocks the calling thread until the reply arrives.
            val result = OkHttpUtil.postParamsToEvrorelSync(tag, OUTING + "reqCustomerOutingInfoList", params, true)
            // jsonParser is shared, so parsing happens while holding its lock, and two background
            // callers never use it at the same time.
            synchronized(jsonParser) { jsonParser.readResult<List<OutingDetailInfo>>(result) }
        } catch (e: Exception) {
            // A network failure and a parse failure both end up here, so both return null and the
            // caller cannot tell them apart.
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun reqRelatedBusinessOutingList(tag: Any?, outingId: Long, pageInfo: PageInfo?, listener: HttpCallback<PageData<OutingBriefInfo>>?) {
        // Paged outings related to the given outing id.
        postPageTyped(tag, OUTING + "reqRelatedBusinessOutingList", params().apply { put("outingId", outingId) }, pageInfo, listener)
    }

    /** Hot mate outings around the user, titled by the caller. */
    @JvmStatic
    fun reqAroundHotRecomendMateOutingInfoList(title: String, listener: HttpCallback<List<OutingBriefInfo>>) {
        // The title is sent as given, and the list is read from the reply's outings field.
        postTargetTyped(null, OUTING + "reqAroundHotRecomendMateOutingInfoList", params().apply { put("title", title) }, listener, "outings")
    }

    /** Outings matching the condition (sent as JSON). */
    @JvmStatic
    fun reqIndexOutingBriefInfoListNew(params: HttpParams, condition: SelectOutingCondition, pageInfo: PageInfo?, type: Int,
                                       listener: HttpCallback<PageData<OutingDetailInfo>>?) {
        // The caller's params are filled in place. The condition is sent as one JSON string, which
        // is empty when toJsonString returns null.
        postPageTyped(null, OUTING + "reqIndexOutingBriefInfoListNew", params.apply {
            put("condition", condition.toJsonString() ?: "")
            put("type", type)
        }, pageInfo, listener)
    }

    /** Outings for the index, read as the listener's type. */
    @JvmStatic
    inline fun <reified T> reqOutingIndexOutingInfoList(type: Int, listener: HttpCallback<T>) {
        // The path is a literal and getCommonParams is called directly because this public inline
        // function cannot reach the private helpers. The outings field is read as the reified T.
        postTargetTyped(null, "outing/reqOutingIndexOutingInfoList", HttpParamsUtil.getCommonParams().apply { put("type", type) }, listener, "outings")
    }
}
