/*
 * Builds and posts requests to the server for favorites, recently viewed cities and records, and
 * hot cities. Every action name starts with "favorite/", which the init block at the end assigns.
 * Each public method starts from HttpParamsUtil.getCommonParams(), adds its own fields, and passes
 * the request to OkHttpUtil.postParamsToEvrorel or postInterface together with a callback. The
 * nested transfer callbacks turn the HttpResult into a typed value: they read either the whole
 * result string or the value under one key, parse it with jsonParser2 while holding its lock, and
 * return null on any exception. For the favorite list, FavoriteBriefPageCallback then wraps the
 * parsed list in a PageData before the caller's listener gets it.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.FavoriteBriefInfo
import com.pelbevik.evrorel.domain.HotOutingCityInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.RecentlyViewedRecord
import com.pelbevik.evrorel.domain.ViewCityInfo

object FavoriteProxy {
    /**
     * Prepended to every action name, so "addFavorite" is posted as "favorite/addFavorite"; it has
     * no initializer and is set in the init block, which runs before any method of the object can
     * execute.
     */
    private var PATH_PREFIX: String

    /**
     * 添加收藏
     */
    fun addFavorite(favoriteType: Int, targetId: Long, listener: HttpCallback<Long?>) {
        // The server's answer is read under the "favoriteId" key and parsed as a Long; the same
        // listener fills both constructor roles of FavoriteIdCallback.
        val action = PATH_PREFIX + "addFavorite"
        val params = HttpParamsUtil.getCommonParams()
        params.put("favoriteType", favoriteType)
        params.put("targetId", targetId)
        OkHttpUtil.postParamsToEvrorel(
            action,
            action,
            params,
            true,
            FavoriteIdCallback("favoriteId", listener, listener)
        )
    }

    /**
     * 历史查看城市
     */
    fun getRecentlyViewedCities(listener: HttpCallback<ArrayList<ViewCityInfo?>?>) {
        // Sends only the common params and builds ViewCityCallback with a null key, so transfer
        // parses the whole result string rather than one field.
        val action = PATH_PREFIX + "reqRecentlyViewedCity"
        val params = HttpParamsUtil.getCommonParams()
        OkHttpUtil.postParamsToEvrorel(
            action,
            action,
            params,
            true,
            ViewCityCallback(null, listener, listener)
        )
    }

    /**
     * 删除收藏
     */
    fun deleteFavorite(favoriteType: Int, targetIds: ArrayList<Long>, listener: HttpCallback<HttpResult?>) {
        val action = PATH_PREFIX + "deleteFavorite"
        val params = HttpParamsUtil.getCommonParams()
        params.put("favoriteType", favoriteType)
        // Joins the ids into one comma-separated value, for example [3, 7] gives "3,7," and
        // cutting at the last comma (index 3) leaves "3,7"; the list must hold at least one id,
        // since with none lastIndexOf returns -1 and substring(0, -1) throws.
        val stringBuffer = StringBuffer()
        for (targetId in targetIds) {
            stringBuffer.append(targetId.toString())
            stringBuffer.append(",")
        }
        params.put("targetId", stringBuffer.substring(0, stringBuffer.lastIndexOf(",")))
        // Unlike the other requests, this goes through postInterface with the caller's listener
        // and no transfer callback in this object.
        postInterface(action, params, listener)
    }

    /**
     * 根据id删除收藏
     */
    fun deleteFavoriteByIds(favoriteIds: ArrayList<Long>, listener: HttpCallback<HttpResult?>) {
        val action = PATH_PREFIX + "deleteFavoriteByIds"
        val params = HttpParamsUtil.getCommonParams()
        val stringBuffer = StringBuffer()
        for (targetId in favoriteIds) {
            stringBuffer.append(targetId.toString())
            stringBuffer.append(",")
        }
        // Same comma joining as deleteFavorite, but sent under "favoriteIds", so the same
        // non-empty rule holds.
        params.put("favoriteIds", stringBuffer.substring(0, stringBuffer.lastIndexOf(",")))
        postInterface(action, params, listener)
    }

    /**
     * 我的收藏列表
     */
    fun getMyFavoriteList(
        favoriteType: Int,
        info: PageInfo?,
        listener: HttpCallback<PageData<FavoriteBriefInfo?>?>
    ) {
        val action = PATH_PREFIX + "myFavoriteList"
        val params = HttpParamsUtil.getCommonParams()
        params.put("favoriteType", favoriteType)
        params.putPageInfo(info)
        // The chain runs in two stages: FavoriteBriefTransferCallback parses the list under
        // "favoriteBriefInfo", then pageCallback wraps it in PageData and forwards it to listener;
        // pageCallback serves as both constructor arguments.
        val pageCallback = FavoriteBriefPageCallback(listener)
        OkHttpUtil.postParamsToEvrorel(
            action,
            action,
            params,
            true,
            FavoriteBriefTransferCallback("favoriteBriefInfo", pageCallback, pageCallback)
        )
    }

    /**
     * 最近浏览记录
     */
    fun getRecentlyViewedRecords(
        info: PageInfo? = null,
        listener: HttpCallback<ArrayList<RecentlyViewedRecord?>?>
    ) {
        // info defaults to null, so callers may omit it and name the listener argument.
        val action = PATH_PREFIX + "reqRecentlyViewedRecord"
        val params = HttpParamsUtil.getCommonParams()
        params.putPageInfo(info)
        OkHttpUtil.postParamsToEvrorel(
            action, action, params, true,
            RecentlyViewedCallback("recentlyViewedRecord", listener, listener)
        )
    }

    /**
     * 删除最近浏览记录
     */
    fun deleteRecentlyViewed(listener: HttpCallback<Int?>) {
        val action = PATH_PREFIX + "deleteRecentlyViewed"
        val params = HttpParamsUtil.getCommonParams()
        // The only value returned is the Int parsed from the "errCode" field of the result.
        OkHttpUtil.postParamsToEvrorel(action, action, params, true, ErrCodeCallback("errCode", listener, listener))
    }

    /**
     * 获取热门城市
     * @param type 搜索类型（1：出发城市，2：目的城市）
     */
    fun getHotCities(tag: Any, sourceType: Int, type: Int, listener: HttpCallback<ArrayList<HotOutingCityInfo?>?>) {
        val action = PATH_PREFIX + "reqHotCitys"
        val params = HttpParamsUtil.getCommonParams()
        params.put("sourceType", sourceType)
        // The type only picks which response field is parsed and is never sent; 1 reads
        // "hotStartCityInfo", 2 reads "hotDestiCityInfo", and any other value falls back to
        // "hotStartCityInfo".
        val key = if (type == 1) {
            "hotStartCityInfo"
        } else if (type == 2) {
            "hotDestiCityInfo"
        } else {
            "hotStartCityInfo"
        }
        // Uses the overload that takes the caller's tag and no boolean flag, unlike the other
        // methods, which pass the action string in the tag position along with true.
        OkHttpUtil.postParamsToEvrorel(tag, action, params, HotCityCallback(key, listener, listener))
    }

    /**
     * Adapts a list callback to a PageData callback, so the transfer stage can parse a plain list
     * while the caller receives a page.
     */
    class FavoriteBriefPageCallback(
        private val callback: HttpCallback<PageData<FavoriteBriefInfo?>?>
    ) : HttpCallback<List<FavoriteBriefInfo?>?>() {
        /**
         * Forwards the before-UI hook unchanged, so the caller sees the same start signal it would
         * see without the wrapper.
         */
        override fun onBeforeUIThread() {
            callback.onBeforeUIThread()
        }

        /**
         * A null list stays null rather than becoming an empty page; errCode, msg and exception
         * pass through untouched.
         */
        override fun onAfterUIThread(t: List<FavoriteBriefInfo?>?, errCode: Int, msg: String?, exception: Exception?) {
            // Wraps the parsed list into a page before handing it on
            callback.onAfterUIThread(
                if (t != null) PageData(t) else null,
                errCode,
                msg,
                exception
            )
        }
    }

    /**
     * These named subclasses keep their generic argument, which TypeReference reads from the
     * superclass at runtime, so readValue gets the full type such as List<FavoriteBriefInfo?>
     * instead of a raw list.
     */
    private class ErrCodeTypeRef : TypeReference<Int?>() {}
    private class FavoriteBriefListTypeRef : TypeReference<List<FavoriteBriefInfo?>?>() {}
    private class FavoriteIdTypeRef : TypeReference<Long?>() {}
    private class HotCityTypeRef : TypeReference<ArrayList<HotOutingCityInfo?>?>() {}
    private class RecentlyViewedTypeRef : TypeReference<ArrayList<RecentlyViewedRecord?>?>() {}
    private class ViewCityTypeRef : TypeReference<ArrayList<ViewCityInfo?>?>() {}
    /**
     * Parses a single Long, the new favorite's id for addFavorite.
     */
    class FavoriteIdCallback(
        private val key: String?,
        private val callback: HttpCallback<Long?>,
        callbackTransfer: HttpCallback<Long?>
    ) : HttpTransferCallback<Long?>(callbackTransfer) {
        public override fun transfer(httpResult: HttpResult?): Long? {
            val result: Long?
            try {
                // Parsing holds jsonParser2's monitor, so parses that share that object run one at
                // a time.
                synchronized(jsonParser2) {
                    // A blank key parses the whole result, otherwise only the value under the key
                    val resultValue: String?
                    if (httpResult == null) {
                        // A missing result is parsed as an empty string instead of being
                        // dereferenced; if the parser rejects it, the catch below returns null.
                        resultValue = ""
                    } else if (key.isNullOrBlank()) {
                        resultValue = httpResult.resultString
                    } else {
                        resultValue = httpResult.getValue(key)
                    }

                    result = jsonParser2.readValue(
                        resultValue,
                        FavoriteIdTypeRef()
                    )
                    return result
                }
            } catch (e: Exception) {
                // Any exception, for example malformed JSON or a value of the wrong type, is
                // printed and becomes null, so the listener gets a null value and no exception
                // from this stage.
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * Same pattern as FavoriteIdCallback, but the target type is Int, used for the errCode field
     * of deleteRecentlyViewed.
     */
    class ErrCodeCallback(
        private val key: String?,
        private val callback: HttpCallback<Int?>?,
        callbackTransfer: HttpCallback<Int?>
    ) : HttpTransferCallback<Int?>(callbackTransfer) {
        override fun transfer(httpResult: HttpResult?): Int? {
            val result: Int?
            try {
                synchronized(jsonParser2) {
                    val resultValue: String?
                    if (httpResult == null) {
                        // As in the other callbacks, a null result is turned into an empty string
                        // before parsing.
                        resultValue = ""
                    } else if (key.isNullOrBlank()) {
                        resultValue = httpResult.resultString
                    } else {
                        resultValue = httpResult.getValue(key)
                    }

                    result = jsonParser2.readValue(
                        resultValue,
                        ErrCodeTypeRef()
                    )
                    return result
                }
            } catch (e: Exception) {
                // A parse failure here makes the returned error code null, not a number.
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * Parses a plain list of FavoriteBriefInfo; getMyFavoriteList gives it a
     * FavoriteBriefPageCallback, which turns the list into a page.
     */
    class FavoriteBriefTransferCallback(
        private val key: String?,
        private val callback: HttpCallback<List<FavoriteBriefInfo?>?>,
        callbackTransfer: HttpCallback<List<FavoriteBriefInfo?>?>
    ) : HttpTransferCallback<List<FavoriteBriefInfo?>?>(callbackTransfer) {
        public override fun transfer(httpResult: HttpResult?): List<FavoriteBriefInfo?>? {
            val result: List<FavoriteBriefInfo?>?
            try {
                synchronized(jsonParser2) {
                    val resultValue: String?
                    if (httpResult == null) {
                        // A null result goes down the same parse path and ends as a null list,
                        // which the page wrapper then passes on as a null page.
                        resultValue = ""
                    } else if (key.isNullOrBlank()) {
                        resultValue = httpResult.resultString
                    } else {
                        resultValue = httpResult.getValue(key)
                    }

                    result = jsonParser2.readValue(
                        resultValue,
                        FavoriteBriefListTypeRef()
                    )
                    return result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * The key comes from getHotCities, so the same class reads either the start-city or the
     * destination-city field.
     */
    class HotCityCallback(
        private val key: String?,
        private val callback: HttpCallback<ArrayList<HotOutingCityInfo?>?>?,
        callbackTransfer: HttpCallback<ArrayList<HotOutingCityInfo?>?>
    ) : HttpTransferCallback<ArrayList<HotOutingCityInfo?>?>(callbackTransfer) {
        public override fun transfer(httpResult: HttpResult?): ArrayList<HotOutingCityInfo?>? {
            val result: ArrayList<HotOutingCityInfo?>?
            try {
                synchronized(jsonParser2) {
                    val resultValue: String?
                    if (httpResult == null) {
                        resultValue = ""
                    } else if (key.isNullOrBlank()) {
                        resultValue = httpResult.resultString
                    } else {
                        resultValue = httpResult.getValue(key)
                    }

                    result = jsonParser2.readValue(
                        resultValue,
                        HotCityTypeRef()
                    )
                    return result
                }
            } catch (e: Exception) {
                // A failed parse turns into a null list for the hot-city listener.
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * getRecentlyViewedCities creates it with a null key, so the blank-key branch below parses the
     * whole result string.
     */
    class ViewCityCallback(
        private val key: String?,
        private val callback: HttpCallback<ArrayList<ViewCityInfo?>?>?,
        callbackTransfer: HttpCallback<ArrayList<ViewCityInfo?>?>
    ) : HttpTransferCallback<ArrayList<ViewCityInfo?>?>(callbackTransfer) {
        public override fun transfer(httpResult: HttpResult?): ArrayList<ViewCityInfo?>? {
            val result: ArrayList<ViewCityInfo?>?
            try {
                synchronized(jsonParser2) {
                    val resultValue: String?
                    if (httpResult == null) {
                        resultValue = ""
                    } else if (key.isNullOrBlank()) {
                        // This is the branch taken for the recently viewed cities request.
                        resultValue = httpResult.resultString
                    } else {
                        resultValue = httpResult.getValue(key)
                    }

                    result = jsonParser2.readValue(
                        resultValue,
                        ViewCityTypeRef()
                    )
                    return result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * Parses the list under "recentlyViewedRecord" for getRecentlyViewedRecords.
     */
    class RecentlyViewedCallback(
        private val key: String?,
        private val callback: HttpCallback<ArrayList<RecentlyViewedRecord?>?>?,
        callbackTransfer: HttpCallback<ArrayList<RecentlyViewedRecord?>?>
    ) : HttpTransferCallback<ArrayList<RecentlyViewedRecord?>?>(callbackTransfer) {
        public override fun transfer(httpResult: HttpResult?): ArrayList<RecentlyViewedRecord?>? {
            val result: ArrayList<RecentlyViewedRecord?>?
            try {
                synchronized(jsonParser2) {
                    val resultValue: String?
                    if (httpResult == null) {
                        resultValue = ""
                    } else if (key.isNullOrBlank()) {
                        resultValue = httpResult.resultString
                    } else {
                        resultValue = httpResult.getValue(key)
                    }

                    result = jsonParser2.readValue(
                        resultValue,
                        RecentlyViewedTypeRef()
                    )
                    return result
                }
            } catch (e: Exception) {
                // As in the other callbacks, any exception is printed and the caller's listener
                // gets null.
                e.printStackTrace()
                return null
            }
        }
    }

    init {
        // Assigning the prefix here is the only place it is set; changing it moves every request
        // in this object to another path.
        PATH_PREFIX = "favorite/"
    }
}
