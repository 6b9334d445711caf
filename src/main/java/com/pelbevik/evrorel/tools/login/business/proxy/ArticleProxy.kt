/*
 * Each request is built from the common params plus the call's own fields and posted
 * asynchronously. The listener receives either a page (postPageTyped), a typed value read from a
 * named or default field (postTargetTyped), or, through an HttpTransferCallback, the raw
 * HttpResult or its result string. Only the two article-detail calls go through ArticleApi
 * instead.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import android.content.Context
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.ShopInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.ArticleADInfo
import com.pelbevik.evrorel.domain.CommunityReplayInfo
import com.pelbevik.evrorel.domain.HistoryArticleInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.business.models.CommunityArticleBase
import com.pelbevik.evrorel.tools.business.models.CommunityComment
import com.lzy.okgo.model.HttpParams

/**
 * 社区文章 (community articles): lists, details, comments, praise, rewards and the goods an
 * article links. Every request is "article/" + its name, posted with the common params; a paged
 * list is read by postPageTyped, any other reply value from its named field of the result.
 */
object ArticleProxy {
    private const val PATH_PREFIX = "article/"

    /**
     * Called once for each request, and each request adds its own fields to what it returns.
     */
    private fun params() = HttpParamsUtil.getCommonParams()

    @JvmStatic
    fun queryArticleList(tag: Any?, articleType: Int, categoryId: Int, plateId: Long, userId: Long, title: String?,
                         orderType: Int, cityName: String?, pageInfo: PageInfo?,
                         listener: HttpCallback<PageData<CommunityArticleBase>>?) {
        // A null title or cityName is sent as an empty string, so both keys are always present.
        // The numeric filters are sent as given, 0 included.
        postPageTyped(tag, PATH_PREFIX + "queryArticleList", params().apply {
            put("articleType", articleType)
            put("categoryId", categoryId)
            put("plateId", plateId)
            put("userId", userId)
            put("title", title ?: "")
            put("orderType", orderType)
            put("cityName", cityName ?: "")
        }, pageInfo, listener)
    }

    @JvmStatic
    fun searchCommunityList(tag: Any?, sortType: Int, keyword: String, pageInfo: PageInfo?,
                            listener: HttpCallback<ArrayList<TravelArticleBaseInfo>>) {
        // Unlike the paged calls, the page info is written into the params here. The reply's
        // articles field is read as a plain list instead of a PageData.
        postTargetTyped(tag, PATH_PREFIX + "searchCommunityList", params().apply {
            put("sortType", sortType)
            put("keyword", keyword)
            putPageInfo(pageInfo)
        }, listener, "articles")
    }

    /** The article, as "travelArticleInfo" of "article/queryTravelArticle" (see ArticleApi.queryArticle). */
    @JvmStatic
    fun queryTravelArticle(tag: Any?, articleId: Long, listener: HttpCallback<TravelArticleInfo>) {
        // Only the id and listener are passed on, so tag takes no part. The request is the same
        // one getArticleDetail makes.
        ArticleApi.queryArticle(articleId, listener)
    }

    @JvmStatic
    fun getArticleDetail(tag: Any?, articleId: Long, listener: HttpCallback<TravelArticleInfo>) {
        // This issues exactly the same call as queryTravelArticle, so both deliver the same
        // article.
        ArticleApi.queryArticle(articleId, listener)
    }

    @JvmStatic
    fun queryArticleHistory(articleId: Long, listener: HttpCallback<List<HistoryArticleInfo>>) {
        // No tag is given, and the listener gets the reply's histories field as a list.
        postTargetTyped(null, PATH_PREFIX + "queryArticleHistory", params().apply { put("articleId", articleId) }, listener, "histories")
    }

    @JvmStatic
    fun queryArticleCommentList(tag: Any?, articleId: Long, commentId: Long, pageInfo: PageInfo?, orderType: Int,
                                listener: HttpCallback<PageData<CommunityComment>>?) {
        // commentId is sent as given, together with the article id and orderType. The page is
        // added by postPageTyped.
        postPageTyped(tag, PATH_PREFIX + "queryArticleCommentList", params().apply {
            put("articleId", articleId)
            put("commentId", commentId)
            put("orderType", orderType)
        }, pageInfo, listener)
    }

    /** Comments on the article, or replies to the comment replyId when it is given. */
    @JvmStatic
    fun addArticleComment(context: Context?, articleId: Long, content: String, replyId: Long?,
                          listener: HttpCallback<CommunityReplayInfo>) {
        // The context is used as the request tag, and the new comment is read from the replayInfo
        // field.
        postTargetTyped(context, PATH_PREFIX + "addArticleComment", params().apply {
            put("articleId", articleId)
            put("content", content)
            // With a null replyId the key is left out of the request instead of being sent empty.
            if (replyId != null) put("replyId", replyId)
        }, listener, "replayInfo")
    }

    @JvmStatic
    fun deleteArticleComment(context: Context?, articleId: Long, commentId: Long, listener: HttpCallback<HttpResult>) {
        // The transfer hands the HttpResult through unchanged, so the listener judges success from
        // the raw reply.
        OkHttpUtil.postParamsToEvrorel(context, PATH_PREFIX + "deleteArticleComment", params().apply {
            put("articleId", articleId)
            put("commentId", commentId)
        }, object : HttpTransferCallback<HttpResult>(listener) {
            override fun transfer(result: HttpResult?): HttpResult? = result
        })
    }

    @JvmStatic
    fun addArticleZan(tag: Any?, articleId: Long, listener: HttpCallback<Any>) {
        // No field name is given, so the listener receives what postTargetTyped reads by default,
        // typed as Any.
        postTargetTyped(tag, PATH_PREFIX + "addArticleZan", params().apply { put("articleId", articleId) }, listener)
    }

    @JvmStatic
    fun delCommunityPraise(tag: Any?, articleId: Long, listener: HttpCallback<Any>) {
        // This undoes addArticleZan with the same single articleId field, and the reply is read
        // the same way.
        postTargetTyped(tag, PATH_PREFIX + "delCommunityPraise", params().apply { put("articleId", articleId) }, listener)
    }

    /** The order to pay a reward of moneyInYuan to the article's author; the listener gets its pay string. */
    @JvmStatic
    fun queryArticleRewardOrder(tag: Any?, articleId: Long, moneyInYuan: Double, listener: HttpCallback<String>) {
        OkHttpUtil.postParamsToEvrorel(tag, PATH_PREFIX + "queryArticleRewardOrder", params().apply {
            put("articleId", articleId)
            // The amount is sent as a Double under money, for example 5.0 for five yuan.
            put("money", moneyInYuan)
        }, object : HttpTransferCallback<String>(listener) {
            // A null reply gives the listener null instead of a pay string.
            override fun transfer(result: HttpResult?): String? = result?.resultString
        })
    }

    @JvmStatic
    fun communityArticleAD(tag: Any?, position: Int, listener: HttpCallback<ArrayList<ArticleADInfo>>) {
        // The ads for the given position are read from the reply's ads field as a list.
        postTargetTyped(tag, PATH_PREFIX + "communityArticleAD", params().apply { put("position", position) }, listener, "ads")
    }

    /** The goods linked to the data (dataId of the given type). */
    @JvmStatic
    fun getCommunityGoods(tag: Any?, dataId: Long, type: Int, pageInfo: PageInfo?, listener: HttpCallback<PageData<ShopInfo>>?) {
        // dataId and type together name the data the goods are linked to, and the reply is a paged
        // ShopInfo list.
        postPageTyped(tag, PATH_PREFIX + "getCommunityGoods", params().apply {
            put("dataId", dataId)
            put("type", type)
        }, pageInfo, listener)
    }

    /** Goods to link to an article, by search text and type. */
    @JvmStatic
    fun getGoodsList(tag: Any?, searchText: String?, searchType: Int, pageInfo: PageInfo?, listener: HttpCallback<PageData<ShopInfo>>?) {
        postPageTyped(tag, PATH_PREFIX + "getGoodsList", params().apply {
            // A null searchText is sent as an empty string, so the key is always present.
            put("searchText", searchText ?: "")
            put("searchType", searchType)
        }, pageInfo, listener)
    }
}
