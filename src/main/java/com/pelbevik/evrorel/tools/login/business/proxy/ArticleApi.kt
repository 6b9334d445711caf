/*
 * Sends article requests to the server under the "article/" path and turns each reply into typed
 * objects for the caller's HttpCallback. Each method starts from the common request params and
 * adds its id or paging fields. It then posts through OkHttpUtil.postParamsToEvrorel with an
 * HttpTransferCallback whose transfer reads one named value from the HttpResult and parses it with
 * jsonParser while holding a lock on that object. Parse failures are printed, and the listener
 * then gets null as its result. deleteArticle instead goes through postInterface, and
 * queryArticleList adds an adapter that wraps the parsed list in PageData.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.android.entity.input.travelarticl.TravelPlate
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.NewsDetailInfo
import com.pelbevik.evrorel.domain.PageData

object ArticleApi {

    /**
     * Each endpoint url is this prefix plus the method name, for example
     * "article/deleteTravelArticle"; changing it moves every request in this object.
     */
    private var pathPrefix = "article/"

    /**
     * Deletes a travel note.
     *
     * @param articleId id of the article
     */
    @JvmStatic
    fun deleteArticle(articleId: Number, listener: HttpCallback<HttpResult>) {
        val url = pathPrefix + "deleteTravelArticle"
        postInterface(url, HttpParamsUtil.getCommonParams().apply {
            // The id is sent as a Long whatever Number type the caller passed, so a Double 12.9 is
            // sent as 12.
            put("articleId", articleId.toLong())
        }, listener)
    }

    /**
     * Queries a travel article.
     *
     * @param articleId id of the article
     */
    @JvmStatic
    fun queryArticle(articleId: Number, listener: HttpCallback<TravelArticleInfo>) {
        val url = pathPrefix + "queryTravelArticle"
        OkHttpUtil.postParamsToEvrorel(url, url, HttpParamsUtil.getCommonParams().apply {
            put("articleId", articleId.toLong())
        }, true, object : HttpTransferCallback<TravelArticleInfo>(listener) {
            override fun transfer(httpResult: HttpResult?): TravelArticleInfo? {
                try {
                    // Parses that lock on the jsonParser object run one at a time, so no two of
                    // them use it at once.
                    synchronized(jsonParser) {
                        val key = "travelArticleInfo"
                        // A null result becomes empty text; readValue throws on it and the catch
                        // below returns null.
                        val content: String = when {
                            httpResult == null -> ""
                            key.isBlank() -> httpResult.resultString
                            else -> httpResult.getValue(key)
                        }
                        // Only the JSON under "travelArticleInfo" is parsed, not the whole reply.
                        return jsonParser.readValue<TravelArticleInfo>(content, TravelArticleInfoTypeReference())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }
        })
    }

    /**
     * Subclassing TypeReference keeps the full generic target type at runtime for Jackson's
     * readValue.
     */
    class TravelArticleInfoTypeReference : TypeReference<TravelArticleInfo>()

    @JvmStatic
    fun queryPlates(travelType: Number, listener: HttpCallback<List<TravelPlate>>) {
        val url = pathPrefix + "queryPlates"
        OkHttpUtil.postParamsToEvrorel(url, url, HttpParamsUtil.getCommonParams().apply {
            // The travel type is sent as an Int, so a Long beyond Int range wraps and a fractional
            // value is truncated.
            put("travelType", travelType.toInt())
        }, true, object : HttpTransferCallback<List<TravelPlate>>(listener) {
            override fun transfer(httpResult: HttpResult?): List<TravelPlate>? {
                try {
                    synchronized(jsonParser) {
                        val key = "plates"
                        val content: String = when {
                            httpResult == null -> ""
                            key.isBlank() -> httpResult.resultString
                            else -> httpResult.getValue(key)
                        }
                        // The "plates" value must be a JSON array, and each element maps to one
                        // TravelPlate.
                        return jsonParser.readValue<List<TravelPlate>>(content, TravelPlateListTypeReference())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }
        })
    }

    fun requestNewsDetail(newsId: Number, listener: HttpCallback<NewsDetailInfo>) {
        val url = pathPrefix + "reqNewsDetail"
        val httpParams = HttpParamsUtil.getCommonParams()
        httpParams.put("newsId", newsId.toLong())
        // NewsDetailCallback is given "info" as its key, so only that value of the reply is
        // parsed; the same listener fills both listener parameters.
        OkHttpUtil.postParamsToEvrorel(url, url, httpParams, NewsDetailCallback("info", listener, listener))
    }

    //类型转换回调
    class NewsDetailCallback(private val key: String?, private val callback: HttpCallback<*>?, listener: HttpCallback<NewsDetailInfo>?) : HttpTransferCallback<NewsDetailInfo>(listener) {

        /**
         * A null or blank key parses the whole resultString; otherwise only the value under the
         * key is parsed.
         */
        override fun transfer(httpResult: HttpResult?): NewsDetailInfo? {
            try {
                synchronized(jsonParser) {
                    val content: String = when {
                        httpResult == null -> ""
                        key == null || key.isBlank() -> httpResult.resultString
                        else -> httpResult.getValue(key)
                    }
                    return jsonParser.readValue<NewsDetailInfo>(content, NewsDetailTypeReference())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        class NewsDetailTypeReference : TypeReference<NewsDetailInfo>()
    }

    /**
     * Retrieves a page of articles.
     *
     * @param pageInfo paging parameters
     */
    @JvmStatic
    fun queryArticleList(pageInfo: PageInfo, listener: HttpCallback<PageData<TravelArticleBaseInfo>>) {
        val url = pathPrefix + "queryArticleList"
        val requst = HttpParamsUtil.getCommonParams()
        // The fields of pageInfo are copied into the request params, which already hold the common
        // params.
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, requst)

        // The server returns a bare list, so this adapter stands between the parser and the
        // caller's PageData listener.
        val callback = object : HttpCallback<List<TravelArticleBaseInfo>>() {
            override fun onBeforeUIThread() {
                listener.onBeforeUIThread()
            }

            override fun onAfterUIThread(result: List<TravelArticleBaseInfo>?, errorNo: Int, errorMsg: String?, httpException: Exception?) {
                // A null result, which includes a failed parse, stays null; a list, even an empty
                // one, is wrapped in a new PageData.
                listener.onAfterUIThread(if (result != null) PageData(result) else null, errorNo, errorMsg, httpException)
            }
        }

        // The parsed list goes to the adapter above, not straight to the listener.
        OkHttpUtil.postParamsToEvrorel(url, url, requst, true, object : HttpTransferCallback<List<TravelArticleBaseInfo>>(callback) {
            override fun transfer(httpResult: HttpResult?): List<TravelArticleBaseInfo>? {
                try {
                    synchronized(jsonParser) {
                        val key = "articles"
                        val content: String = when {
                            httpResult == null -> ""
                            key.isBlank() -> httpResult.resultString
                            else -> httpResult.getValue(key)
                        }
                        return jsonParser.readValue<List<TravelArticleBaseInfo>>(content, ArticleBaseListTypeReference())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }
        })
    }

    class ArticleBaseListTypeReference : TypeReference<List<TravelArticleBaseInfo>>()

    class TravelPlateListTypeReference : TypeReference<List<TravelPlate>>()
}
