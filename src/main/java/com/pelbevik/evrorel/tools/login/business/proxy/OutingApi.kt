/*
 * Wraps the outing, scenic-spot and promotion server calls behind one stateless object. Each
 * method fills a parameter set, posts it to a named endpoint through
 * OkHttpUtil.postParamsToEvrorel, and attaches a transfer callback. The parameters come from
 * HttpParamsUtil common params, Statistics params, or an HttpParams the caller supplies. The
 * transfer callback turns the raw HttpResult into a typed value before the caller's HttpCallback
 * receives it. Most inline transfers share one pattern: lock jsonParser2, pick one named field or
 * the whole result string, parse it, and return null on any exception. Some list calls also post
 * an EventUtil count event, and several calls change the params or condition objects their callers
 * pass in.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import android.util.Pair
import com.fasterxml.jackson.core.type.TypeReference
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.AppraiseBaseInfo
import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.input.BusinessOutingCondition
import com.pelbevik.android.entity.input.CancelOutingOrderInfo
import com.pelbevik.android.entity.input.CommodityInfo
import com.pelbevik.android.entity.input.DestinationScenicSpotSimple
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.entity.input.IndexModule
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.OutingModule
import com.pelbevik.android.entity.input.OutingSourceType
import com.pelbevik.android.entity.input.PromotionCalculateRes
import com.pelbevik.android.entity.input.ReqPromotionRsp
import com.pelbevik.android.entity.input.SelectOutingCondition
import com.pelbevik.android.entity.input.guideauthentication.OutingOrder
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.MsgInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.ReqOutingLeaderInfoRes
import com.pelbevik.evrorel.domain.ReqOutingTypeRes
import com.pelbevik.evrorel.domain.events.EventBusiOutingBriefInfoListSize
import com.pelbevik.evrorel.domain.events.EventCompanionOutingBriefInfoListSize
import com.pelbevik.evrorel.domain.events.EventReleasePartakeOutingCount
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.extensions.chooseAddress
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil
import com.lzy.okgo.model.HttpParams
import com.evrorel.common.region.RegionManager

/**
 * Holds no mutable fields of its own. The state its methods touch is the parameter sources they
 * call, the objects callers pass in, and the jsonParser2 object the inline transfers lock on.
 */
object OutingApi {
    /**
     * Prepended to most endpoint names, so OUTING_PREFIX + "quitOuting" becomes
     * "outing/quitOuting". Some search calls spell "outing/..." literally, and the scenic-spot and
     * promotion calls use other paths, so changing this value does not move every request.
     */
    private const val OUTING_PREFIX = "outing/"

    @JvmStatic
    fun claimOuting(
        outingId: Long,
        startTime: Long,
        courierId: Long,
        outingDateId: Long,
        listener: HttpCallback<HttpResult>
    ) {
        // Unlike the other calls, this one posts through postInterface rather than
        // OkHttpUtil.postParamsToEvrorel directly.
        HttpParamsUtil.getCommonParams().also {
            it.put("outingId", outingId)
            it.put("startTime", startTime)
            it.put("courierId", courierId)
            it.put("outingDateId", outingDateId)
            // ver is sent as an ordinary field and its value differs by endpoint: 1 here, 2 for
            // the index calls, 3 for detail and 4 for the my-outing list. Keep each value paired
            // with its endpoint when editing.
            it.put("ver", 1)
            postInterface(OUTING_PREFIX + "claimOuting", it, listener)
        }
    }

    /**
     * Sends the whole cancel request as one field and hands back the raw HttpResult without a
     * typed transfer.
     */
    fun cancelOutingOrder(
        info: CancelOutingOrderInfo,
        listener: HttpCallback<HttpResult>
    ) {
        HttpParamsUtil.getCommonParams().also {
            // The info object is flattened into a single JSON string parameter by its own
            // toJsonString, not split into separate fields.
            it.put("info", info.toJsonString())
            postInterface(OUTING_PREFIX + "cancelOutingOrder", it, listener)
        }
    }

    @JvmStatic
    fun createDestinationScenicSpot(scenic: DestinationScenicSpotSimple, listener: HttpCallback<Long?>) {
        val params = HttpParamsUtil.getCommonParams().also {
            // The scenic object is serialised by JsonUtil into one string field named "scenic".
            it.put("scenic", JsonUtil.getJsonString(scenic))
        }
        // The endpoint name has no OUTING_PREFIX, so it is posted as the bare name. The same
        // string fills both of the first two arguments, as most calls here do.
        OkHttpUtil.postParamsToEvrorel(
            "createDestinationScenicSpot",
            "createDestinationScenicSpot",
            params,
            object : HttpTransferCallback<Long?>(listener) {
                // The lock on jsonParser2 makes parses from concurrent callbacks that share this
                // parser object run one at a time. The JSON source is picked in three cases: a
                // null result gives an empty string, a blank key gives the whole resultString, and
                // any other key gives that field's value. Any exception, including one raised by
                // readValue on empty or malformed input, is printed and becomes null, so the
                // listener receives null rather than an error.
                override fun transfer(httpResult: HttpResult?): Long? = try {
                    synchronized(jsonParser2) {
                        val mapper = jsonParser2
                        // Only the "id" field is read. If that field holds 42, the listener
                        // receives 42L.
                        val key: String? = "id"
                        // An empty key means the whole result string is parsed
                        val json: String = if (httpResult == null) {
                            ""
                        } else if (key.isNullOrBlank()) {
                            httpResult.resultString
                        } else {
                            httpResult.getValue(key)
                        }
                        mapper.readValue<Long?>(json, object : TypeReference<Long?>() {})
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            })
    }

    @JvmStatic
    fun editOutingAppraise(
        outingId: Long,
        startTime: Long,
        orderId: Long,
        appraiseInfo: AppraiseInfo,
        listener: HttpCallback<AppraiseBaseInfo?>
    ) {
        // The outing, its start time and the order identify which appraisal to edit. The appraisal
        // itself goes as a JSON string.
        HttpParamsUtil.getCommonParams().also {
            it.put("outingId", outingId)
            it.put("startTime", startTime)
            it.put("orderId", orderId)
            it.put("appraiseInfo", appraiseInfo.toJsonString())
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "editOutingAppraise",
                OUTING_PREFIX + "editOutingAppraise",
                it,
                true,
                object : HttpTransferCallback<AppraiseBaseInfo?>(listener) {
                    override fun transfer(httpResult: HttpResult?): AppraiseBaseInfo? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            // The reply is read from "appraiseBaseInfo" as an AppraiseBaseInfo,
                            // which is a different type from the AppraiseInfo that was sent.
                            val key: String? = "appraiseBaseInfo"
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isNullOrBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            mapper.readValue<AppraiseBaseInfo?>(json, object : TypeReference<AppraiseBaseInfo?>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                })
        }
    }

    @JvmStatic
    fun getEditedOutingAppraise(
        outingId: Long,
        startTime: Long,
        orderId: Long,
        listener: HttpCallback<Pair<Int?, AppraiseInfo?>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("outingId", outingId)
            it.put("startTime", startTime)
            it.put("orderId", orderId)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqEditedOutingAppraise",
                OUTING_PREFIX + "reqEditedOutingAppraise",
                it,
                true,
                object : HttpTransferCallback<Pair<Int?, AppraiseInfo?>?>(listener) {
                    override fun transfer(httpResult: HttpResult?): Pair<Int?, AppraiseInfo?>? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            // The key is null, so the entire resultString, not one field, is
                            // parsed into the Int/AppraiseInfo pair.
                            val key: String? = null
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isNullOrBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            mapper.readValue<Pair<Int?, AppraiseInfo?>?>(json, object : TypeReference<Pair<Int?, AppraiseInfo?>?>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                })
        }
    }

    @JvmStatic
    fun getCreatedAAOutingState(transferData: Any?, listener: HttpCallback<Int?>) {
        // Sends only the common params with no extra fields. The caller's transferData takes the
        // first argument slot, where most calls repeat the path, and the overload also receives
        // true and 0.
        OkHttpUtil.postParamsToEvrorel(
            transferData,
            OUTING_PREFIX + "getCreatedAAOutingState",
            HttpParamsUtil.getCommonParams(),
            true,
            0,
            object : HttpTransferCallback<Int?>(listener) {
                override fun transfer(httpResult: HttpResult?): Int? = try {
                    synchronized(jsonParser2) {
                        val mapper = jsonParser2
                        // The state is the Int stored under "data". It is null when the result is
                        // missing or the value cannot be read.
                        val key: String? = "data"
                        val json: String = if (httpResult == null) {
                            ""
                        } else if (key.isNullOrBlank()) {
                            httpResult.resultString
                        } else {
                            httpResult.getValue(key)
                        }
                        mapper.readValue<Int?>(json, object : TypeReference<Int?>() {})
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            })
    }

    fun getAroundHotRecommendBusiOutings(
        address: String?,
        listener: HttpCallback<List<OutingBriefInfo>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            // A null address is handed to put as it is; what the params object does with null is
            // left to HttpParams.
            it.put("address", address)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqAroundHotRecomendBusinessOutingInfoList",
                OUTING_PREFIX + "reqAroundHotRecomendBusinessOutingInfoList",
                it,
                OutingBriefListTransferCallback("outings", listener, listener)
            )
        }
    }

    fun getAroundHotRecommendOutings(
        address: String?,
        listener: HttpCallback<List<OutingBriefInfo>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("address", address)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqAroundHotRecomendMateOutingInfoList",
                OUTING_PREFIX + "reqAroundHotRecomendMateOutingInfoList",
                it,
                OutingBriefListTransferCallbackAlt("outings", listener, listener)
            )
        }
    }

    fun getBriefListByUid(
        uid: Long,
        info: PageInfo?,
        listener: HttpCallback<PageData<OutingBriefInfo>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("uid", uid)
            it.putPageInfo(info)
            // The caller's PageData listener is wrapped by OutingBriefListPageCallback. The
            // wrapper, not the raw listener, goes into both slots of the list transfer below,
            // which reads the "outingBreifInfos" key exactly as spelled.
            val pageL = OutingBriefListPageCallback(listener)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqBusiBriefListByUid",
                OUTING_PREFIX + "reqBusiBriefListByUid",
                it,
                OutingBriefListTransferCallbackB("outingBreifInfos", pageL, pageL)
            )
        }
    }

    @JvmStatic
    fun getBusiOutingBriefInfos(
        transferData: Any?,
        endCityId: Long,
        info: PageInfo?,
        listener: HttpCallback<PageData<OutingBriefInfo>?>
    ) {
        // Uses Statistics.getCurrentParams instead of the common params, and passes the caller's
        // transferData in the first slot.
        Statistics.getCurrentParams().also {
            it.put("ver", 1)
            it.put("endCityId", endCityId)
            it.putPageInfo(info)
            OkHttpUtil.postParamsToEvrorel(
                transferData,
                OUTING_PREFIX + "reqBusiOutingBriefInfoList",
                it,
                object : HttpTransferCallback<PageData<OutingBriefInfo>?>(listener) {
                    override fun transfer(httpResult: HttpResult?): PageData<OutingBriefInfo>? = try {
                        synchronized(jsonParser2) {
                            // total is read before the list and posted as an event, so the count
                            // event fires even if list parsing then fails. A null result or a
                            // missing field gives 0 through the default and orZero. For example, a
                            // total of 37 posts EventBusiOutingBriefInfoListSize(37) and returns
                            // PageData(list, 37).
                            val total = httpResult?.getIntValue("total", 0).orZero()
                            EventUtil.post(EventBusiOutingBriefInfoListSize(total))
                            val mapper = jsonParser2
                            // key is a non-null String here, so only isBlank is checked. Since
                            // "outings" is not blank, the whole-result branch is never taken.
                            val key = "outings"
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            val list = mapper.readValue<List<OutingBriefInfo>>(json, object : TypeReference<List<OutingBriefInfo>>() {})
                            PageData(list, total)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            )
        }
    }

    @JvmStatic
    fun getFoundNewList(
        params: HttpParams,
        maxId: Long,
        minId: Long,
        queryType: Int,
        loadSize: Int,
        loadType: Int,
        listener: HttpCallback<List<FoundNewListInfo>?>
    ) {
        // Writes straight into the caller's params object, so that object still holds these fields
        // after the call returns.
        params.also {
            // The region is looked up from the stored outing city with -1 as the second argument.
            // When no region is found, cityId falls back to the fixed value 999999L.
            val region = RegionManager.getInstance().queryRegion(SpUtils.getOutingCity(), -1)
            it.put("maxId", maxId)
            it.put("minId", minId)
            it.put("queryType", queryType)
            it.put("cityId", region?.id ?: 999999L)
            it.put("loadSize", loadSize)
            it.put("loadType", loadType)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqFoundNewList",
                OUTING_PREFIX + "reqFoundNewList",
                it,
                object : HttpTransferCallback<List<FoundNewListInfo>?>(listener) {
                    override fun transfer(httpResult: HttpResult?): List<FoundNewListInfo>? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            // The list is read from "foundNewListInfos". A parse failure gives
                            // null, not an empty list.
                            val key: String? = "foundNewListInfos"
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isNullOrBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            mapper.readValue<List<FoundNewListInfo>?>(json, object : TypeReference<List<FoundNewListInfo>?>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            )
        }
    }

    @JvmStatic
    fun getIndexModules(listener: HttpCallback<List<IndexModule>?>) {
        Statistics.getCurrentParams().also {
            it.put("ver", 2)
            // The region lookup here only decides whether an address is added at all. The region's
            // name is sent, not the raw stored city string.
            val region = RegionManager.getInstance().queryRegion(SpUtils.getOutingCity(), -1)
            // When the stored city does not resolve to a region, the request goes out without any
            // address field.
            if (region != null) it.put("address", region.getName())
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqIndex",
                OUTING_PREFIX + "reqIndex",
                it,
                object : HttpTransferCallback<List<IndexModule>?>(listener) {
                    override fun transfer(httpResult: HttpResult?): List<IndexModule>? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            val key: String? = "modules"
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isNullOrBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            mapper.readValue<List<IndexModule>?>(json, object : TypeReference<List<IndexModule>?>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                })
        }
    }

    @JvmStatic
    fun getOutingDamageMsg(
        outingId: Long,
        startTime: Long,
        type: Int,
        outingDateId: Long,
        orderId: Long,
        listener: HttpCallback<MsgInfo?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("outingId", outingId)
            it.put("startTime", startTime)
            it.put("type", type)
            it.put("outingDateId", outingDateId)
            it.put("orderId", orderId)
            // The outing, start time, date, order and type all go as numbers, together with ver 1.
            it.put("ver", 1)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqOutingDamageMsg",
                OUTING_PREFIX + "reqOutingDamageMsg",
                it,
                true,
                object : HttpTransferCallback<MsgInfo?>(listener) {
                    override fun transfer(httpResult: HttpResult?): MsgInfo? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            // The key is null, so the whole resultString is parsed as a MsgInfo.
                            val key: String? = null
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isNullOrBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            mapper.readValue<MsgInfo?>(json, object : TypeReference<MsgInfo?>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                })
        }
    }

    @JvmStatic
    fun getMyBusiOutingBriefInfos(
        info: PageInfo?,
        listener: HttpCallback<PageData<OutingBriefInfo>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.putPageInfo(info)
            // This adapter sits between the list transfer and the caller's PageData listener. It
            // forwards onBeforeUIThread unchanged and wraps a non-null list in PageData without a
            // total. A null list stays null, and the code, reason and exception pass through as
            // they are.
            val listen = object : HttpCallback<List<OutingBriefInfo>?>() {
                override fun onBeforeUIThread() {
                    listener.onBeforeUIThread()
                }

                override fun onAfterUIThread(
                    datas: List<OutingBriefInfo>?,
                    httpResultCode: Int,
                    reason: String?,
                    e: Exception?,
                ) {
                    listener.onAfterUIThread(
                        if (datas != null) PageData(datas) else null,
                        httpResultCode,
                        reason,
                        e
                    )
                }
            }
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqMyBusiOutinBriefInfoList",
                OUTING_PREFIX + "reqMyBusiOutinBriefInfoList",
                it,
                true,
                object : HttpTransferCallback<List<OutingBriefInfo>?>(listen) {
                    override fun transfer(httpResult: HttpResult?): List<OutingBriefInfo>? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            val key: String? = "outings"
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isNullOrBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            mapper.readValue<List<OutingBriefInfo>?>(json, object : TypeReference<List<OutingBriefInfo>?>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            )
        }
    }

    @JvmStatic
    fun getMyOutingBriefInfos(
        type: Int,
        info: PageInfo?,
        listener: HttpCallback<PageData<OutingBriefInfo>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("type", type)
            // ver 4 is sent together with the caller's type.
            it.put("ver", 4)
            it.putPageInfo(info)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqMyOutingBriefInfoList",
                OUTING_PREFIX + "reqMyOutingBriefInfoList",
                it,
                true,
                object : HttpTransferCallback<PageData<OutingBriefInfo>?>(listener) {
                    override fun transfer(httpResult: HttpResult?): PageData<OutingBriefInfo>? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            val key = "outingBriefInfos"
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            // The parsed list type is non-null, so an empty string or a JSON null
                            // makes readValue throw or return null. Either way the catch yields
                            // null, and no PageData is built in the throwing case.
                            val list = mapper.readValue<List<OutingBriefInfo>>(json, object : TypeReference<List<OutingBriefInfo>>() {})
                            // No total is passed, unlike the business list calls, which read
                            // "total" from the result.
                            PageData(list)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            )
        }
    }

    fun getNotClaimedBusiOutings(
        info: PageInfo?,
        listener: HttpCallback<PageData<OutingBriefInfo>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.putPageInfo(info)
            // Wrapped by OutingBriefListPageCallbackB, a different adapter from the one used in
            // getBriefListByUid. The wrapper fills both slots of OutingBriefListTransferCallbackC.
            val pageL = OutingBriefListPageCallbackB(listener)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqNotClaimBusiOutingBriefInfoList",
                OUTING_PREFIX + "reqNotClaimBusiOutingBriefInfoList",
                it,
                true,
                OutingBriefListTransferCallbackC("outings", pageL, pageL)
            )
        }
    }

    fun getOutingIndex(listener: HttpCallback<List<OutingModule>?>) {
        Statistics.getCurrentParams().also {
            it.put("ver", 2)
            // Sends the stored city string itself as the address, without the region lookup that
            // getIndexModules performs.
            it.put("address", SpUtils.getOutingCity())
            // Parsing of "modules" into OutingModule items is left to
            // OutingModuleTransferCallback.
            OkHttpUtil.postParamsToEvrorel(OUTING_PREFIX + "reqOutingIndex", OUTING_PREFIX + "reqOutingIndex", it, OutingModuleTransferCallback("modules", listener, listener))
        }
    }

    fun getOutingIndexOutings(
        type: Int,
        listener: HttpCallback<List<OutingBriefInfo>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("type", type)
            // The type selects which index list is requested. The "outings" field is read by
            // OutingBriefListTransferCallback2.
            it.put("ver", 1)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqOutingIndexOutingInfoList",
                OUTING_PREFIX + "reqOutingIndexOutingInfoList",
                it,
                OutingBriefListTransferCallback2("outings", listener, listener)
            )
        }
    }

    @JvmStatic
    fun getOutingLeaderInfo(
        outingId: Long,
        startTime: Long,
        outingDateId: Long,
        listener: HttpCallback<ReqOutingLeaderInfoRes?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            // outingId and startTime go as strings while outingDateId goes as a Long. Keep these
            // forms when editing, because other calls send the same names in both forms.
            it.put("outingId", outingId.toString())
            it.put("startTime", startTime.toString())
            it.put("outingDateId",outingDateId)
            it.put("ver", 1)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqOutingLeaderInfo",
                OUTING_PREFIX + "reqOutingLeaderInfo",
                it,
                true,
                object: HttpTransferCallback<ReqOutingLeaderInfoRes?>(listener) {
                    override fun transfer(httpResult: HttpResult?): ReqOutingLeaderInfoRes? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            // The key is null, so the whole result is parsed as a
                            // ReqOutingLeaderInfoRes.
                            val key: String? = null
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isNullOrBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            mapper.readValue<ReqOutingLeaderInfoRes?>(json, object : TypeReference<ReqOutingLeaderInfoRes?>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            )
        }
    }

    fun getOutingOrderMembers(
        orderId: Long,
        info: PageInfo?,
        listener: HttpCallback<List<ActivityOrderInfo>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("orderId", orderId)
            it.put("ver", 1)
            // Page info is added after ver, and the members are read from "outingOrderMembers" by
            // ActivityOrderTransferCallback.
            it.putPageInfo(info)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqOutingOrderMembers",
                OUTING_PREFIX + "reqOutingOrderMembers",
                it,
                true,
                ActivityOrderTransferCallback("outingOrderMembers", listener, listener)
            )
        }
    }

    fun getOutingOrders(
        customerId: Long,
        status: Int,
        info: PageInfo?,
        listener: HttpCallback<PageData<OutingOrder>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("customerId", customerId)
            it.put("status", status)
            it.putPageInfo(info)
            // OutingOrderPageCallback adapts the caller's PageData listener. The list transfer
            // reads "outingOrders" and reports to that wrapper in both slots.
            val pageL = OutingOrderPageCallback(listener)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqOutingOrder",
                OUTING_PREFIX + "reqOutingOrder",
                it,
                true,
                OutingOrderListTransferCallback("outingOrders", pageL, pageL)
            )
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getOutingDetail(
        params: HttpParams,
        outingId: Long,
        source: OutingSourceType,
        orderId: Long = 0L,
        startTime: Long = 0L,
        outingDateId: Long,
        dateFlag: Int = 0,
        sharedUserId: Long = 0L,
        listener: HttpCallback<OutingDetailInfo?>
    ) {
        // Mutates the caller's params, so the same HttpParams should not be reused for another
        // request without clearing it.
        params.also {
            val region = RegionManager.getInstance().queryRegion(SpUtils.getOutingCity(), -1)
            // outingId, source, orderId and startTime are stringified, while outingDateId,
            // dateFlag and cityId keep their numeric types.
            it.put("outingId", outingId.toString())
            it.put("source", source.type.toString())
            it.put("orderId", orderId.toString())
            it.put("startTime", startTime.toString())
            it.put("ver", 3)
            it.put("outingDateId", outingDateId)
            it.put("dateFlag", dateFlag)
            // Same fallback as getFoundNewList: an unresolved stored city sends 999999L as cityId.
            it.put("cityId", region?.id ?: 999999L)
            // sharedUserId is sent only when it is above zero. The default 0, or any negative
            // value, leaves the field out.
            sharedUserId.takeIf { id -> id > 0 }?.let { id -> it.put("sharedUserId", id) }
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqOutingDetail",
                OUTING_PREFIX + "reqOutingDetail",
                it,
                object : HttpTransferCallback<OutingDetailInfo?>(listener) {
                    override fun transfer(httpResult: HttpResult?): OutingDetailInfo? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            // Only the "outingDetailInfo" field is parsed. A missing field or a
                            // parse error delivers null to the listener.
                            val key: String? = "outingDetailInfo"
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isNullOrBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            mapper.readValue<OutingDetailInfo?>(json, object : TypeReference<OutingDetailInfo?>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            )
        }
    }

    /**
     * Asks for outing types with outingType 0.
     */
    fun getOutingTypes(listener: HttpCallback<ReqOutingTypeRes?>) = requestOutingTypes(0, listener)

    /**
     * Same request as getOutingTypes, but with outingType 1.
     */
    fun getOutingTypesOfOne(listener: HttpCallback<ReqOutingTypeRes?>) = requestOutingTypes(1, listener)

    private fun requestOutingTypes(number: Number, callback: HttpCallback<ReqOutingTypeRes?>) {
        HttpParamsUtil.getCommonParams().also {
            // number.toInt() narrows whatever Number is passed, so 1.9 would be sent as 1. Both
            // public callers pass exact 0 or 1.
            it.put("outingType", number.toInt())
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqOutingTypes",
                OUTING_PREFIX + "reqOutingTypes",
                it,
                OutingTypeTransferCallback("data", callback, callback)
            )
        }
    }

    fun getThemeOutings(
        transferData: Any?,
        themeId: Long,
        info: PageInfo?,
        listener: HttpCallback<PageData<OutingBriefInfo>?>
    ) {
        // Statistics params are used and filled without an also block. Parsing of the page is left
        // to OutingBriefPageCallback.
        val params = Statistics.getCurrentParams()
        params.put("themeId", themeId)
        params.putPageInfo(info)
        OkHttpUtil.postParamsToEvrorel(
            transferData,
            OUTING_PREFIX + "queryThemeOutingsByThemeId",
            params,
            OutingBriefPageCallback(listener, listener)
        )
    }

    @JvmStatic
    fun quitOuting(
        outingId: Long,
        startTime: Long,
        outingDateId: Long,
        listener: HttpCallback<MsgInfo?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("outingId", outingId)
            it.put("startTime", startTime)
            it.put("outingDateId", outingDateId)
            // The outing is identified by its id, start time and date id, and ver 1 is sent. The
            // whole reply is parsed as a MsgInfo.
            it.put("ver", 1)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "quitOuting",
                OUTING_PREFIX + "quitOuting",
                it,
                true,
                object : HttpTransferCallback<MsgInfo?>(listener) {
                    override fun transfer(httpResult: HttpResult?): MsgInfo? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            val key: String? = null
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isNullOrBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            mapper.readValue<MsgInfo?>(json, object : TypeReference<MsgInfo?>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                })
        }
    }

    @JvmStatic
    fun queryCustomerOutings(
        customerId: Long,
        type: Int,
        pageInfo: PageInfo,
        listener: HttpCallback<PageData<OutingBriefInfo>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("customerId", customerId)
            it.put("type", type)
            it.putPageInfo(pageInfo)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "customerOutingBerifInfoList",
                OUTING_PREFIX + "customerOutingBerifInfoList",
                it,
                object : HttpTransferCallback<PageData<OutingBriefInfo>?>(listener) {
                    // Unlike most transfers here, this one has no try/catch, so an exception from
                    // reading the counts or the list leaves transfer instead of becoming null. The
                    // lock on jsonParser2 is still taken, even though JsonUtil does the parsing.
                    override fun transfer(r: HttpResult?): PageData<OutingBriefInfo>? = synchronized(jsonParser2) {
                        val releaseOutingCount = r?.getIntValue("releaseOutingCount", 0).orZero()
                        val partakeOutingCount = r?.getIntValue("partakeOutingCount", 0).orZero()
                        // Both counts are posted as an event before the list is read, so listeners
                        // of EventReleasePartakeOutingCount see them even if list reading fails.
                        EventUtil.post(EventReleasePartakeOutingCount(customerId, releaseOutingCount, partakeOutingCount))
                        val list = JsonUtil.readList(r?.getValue("outingInfos"), OutingBriefInfo::class.java)
                        // type chooses which count becomes the page total. For example, with
                        // release 3 and partake 5, type 0 gives total 3 and any other type gives
                        // 5.
                        PageData(list, if (type == 0) releaseOutingCount else partakeOutingCount)
                    }
                }
            )
        }
    }

    fun queryDestinationScenicSpots(
        key: String,
        info: PageInfo?,
        listener: HttpCallback<List<DestinationScenicSpotSimple>?>
    ) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("key", key)
        params.putPageInfo(info)
        // Uses a bare endpoint name without OUTING_PREFIX.
        // DestinationScenicSpotListTransferCallback reads "scenics".
        OkHttpUtil.postParamsToEvrorel("queryDestinationScenicSpots", "queryDestinationScenicSpots", params, DestinationScenicSpotListTransferCallback("scenics", listener, listener))
    }

    @JvmStatic
    fun searchAroundOutings(
        transferData: Any?,
        lat: Double,
        lon: Double,
        source: Int,
        info: PageInfo?,
        listener: HttpCallback<ArrayList<OutingBriefInfo>?>
    ) {
        // Coordinates and source go as raw numbers, and the caller's transferData fills the first
        // slot of the post call.
        val params = HttpParamsUtil.getCommonParams()
        params.put("lat", lat)
        params.put("lon", lon)
        params.put("source", source)
        params.putPageInfo(info)
        OkHttpUtil.postParamsToEvrorel(
            transferData,
            "outing/searchAroundOutings",
            params,
            object : HttpTransferCallback<ArrayList<OutingBriefInfo>?>(listener) {
                override fun transfer(httpResult: HttpResult?): ArrayList<OutingBriefInfo>? = try {
                    synchronized(jsonParser2) {
                        val mapper = jsonParser2
                        val key: String? = "outings"
                        val json: String = if (httpResult == null) {
                            ""
                        } else if (key.isNullOrBlank()) {
                            httpResult.resultString
                        } else {
                            httpResult.getValue(key)
                        }
                        // Parsed straight into an ArrayList to match the listener type. Any
                        // failure yields null.
                        mapper.readValue<ArrayList<OutingBriefInfo>?>(json, object : TypeReference<ArrayList<OutingBriefInfo>?>() {})
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            })
    }

    @JvmStatic
    fun searchBusiOutings(
        params: HttpParams,
        condition: BusinessOutingCondition,
        info: PageInfo?,
        listener: HttpCallback<PageData<OutingBriefInfo>?>
    ) {
        // Rewrites gatherCityId 49 to 0 on the caller's own condition object, so the caller sees 0
        // after the call. Because this runs before the fields are copied, a condition with
        // gatherCityId 49 is sent as 0.
        if (condition.gatherCityId == 49L) {
            condition.gatherCityId = 0L
        }
        // ver and the copied condition fields are written into the caller's params object.
        params.put("ver", 1)
        HttpParamsUtil.putObjectFieldsToHttpParams(condition, params)
        params.putPageInfo(info)
        OkHttpUtil.postParamsToEvrorel("outing/reqBusiOutingBriefInfoList", "outing/reqBusiOutingBriefInfoList", params, object : HttpTransferCallback<PageData<OutingBriefInfo>?>(listener) {
            override fun transfer(httpResult: HttpResult?): PageData<OutingBriefInfo>? = try {
                synchronized(jsonParser2) {
                    // The same total-then-event-then-list order as getBusiOutingBriefInfos,
                    // including posting the event when the list later fails to parse.
                    val total = httpResult?.getIntValue("total", 0).orZero()
                    EventUtil.post(EventBusiOutingBriefInfoListSize(total))
                    val mapper = jsonParser2
                    val key = "outings"
                    val json: String = if (httpResult == null) {
                        ""
                    } else if (key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    val list = mapper.readValue<List<OutingBriefInfo>>(json, object : TypeReference<List<OutingBriefInfo>>() {})
                    PageData(list, total)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        })
    }

    @JvmStatic
    fun searchIndexOutings(
        params: HttpParams,
        condition: SelectOutingCondition,
        info: PageInfo?,
        type: Int,
        listener: HttpCallback<PageData<OutingBriefInfo>?>
    ) {
        // For type 0 only, an empty address is filled from the stored outing city. This writes
        // into the caller's condition.
        if (type == 0 && TextUtil.isEmpty(condition.address)) {
            condition.address = SpUtils.getOutingCity()
        }
        // This check runs after the fill above, so one specific address value is replaced with
        // another whether it came from the caller or from storage.
        if ("中国" == condition.address) {
            condition.address = "全国"
        }
        // Only the condition's fields and the page info are added. Unlike searchBusiOutings, no
        // ver is put here.
        HttpParamsUtil.putObjectFieldsToHttpParams(condition, params)
        params.putPageInfo(info)
        OkHttpUtil.postParamsToEvrorel(
            "outing/reqIndexOutingBriefInfoList",
            "outing/reqIndexOutingBriefInfoList",
            params,
            object : HttpTransferCallback<PageData<OutingBriefInfo>?>(listener) {
                override fun transfer(httpResult: HttpResult?): PageData<OutingBriefInfo>? = try {
                    synchronized(jsonParser2) {
                        val total = httpResult?.getIntValue("total", 0).orZero()
                        // Posts EventCompanionOutingBriefInfoListSize rather than the business
                        // event, even though the count is read the same way.
                        EventUtil.post(EventCompanionOutingBriefInfoListSize(total))
                        val mapper = jsonParser2
                        val key = "outings"
                        val json: String = if (httpResult == null) {
                            ""
                        } else if (key.isBlank()) {
                            httpResult.resultString
                        } else {
                            httpResult.getValue(key)
                        }
                        val list = mapper.readValue<List<OutingBriefInfo>>(json, object : TypeReference<List<OutingBriefInfo>>() {})
                        PageData(list, total)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
        })
    }

    @JvmStatic
    fun getIndexOutings(
        transferData: Any?,
        city: String? = null,
        info: PageInfo?,
        listener: HttpCallback<PageData<OutingBriefInfo>?>
    ) {
        val params = Statistics.getCurrentParams()
        // The address comes from chooseAddress, given the optional city and the stored outing
        // city. city defaults to null for Kotlin callers.
        params.put("address", chooseAddress(city, SpUtils.getOutingCity()))
        params.putPageInfo(info)
        OkHttpUtil.postParamsToEvrorel(
            transferData,
            "outing/reqIndexOutingBriefInfoList",
            params,
            object : HttpTransferCallback<PageData<OutingBriefInfo>?>(listener) {
                override fun transfer(httpResult: HttpResult?): PageData<OutingBriefInfo>? = try {
                    synchronized(jsonParser2) {
                        // The same endpoint as searchIndexOutings, but no count event is posted.
                        // The total only goes into the returned PageData.
                        val total = httpResult?.getIntValue("total", 0).orZero()
                        val mapper = jsonParser2
                        val key = "outings"
                        val json: String = if (httpResult == null) {
                            ""
                        } else if (key.isBlank()) {
                            httpResult.resultString
                        } else {
                            httpResult.getValue(key)
                        }
                        val list = mapper.readValue<List<OutingBriefInfo>>(json, object : TypeReference<List<OutingBriefInfo>>() {})
                        PageData(list, total)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
        })
    }

    fun switchEquip(
        index: Int,
        outingId: Long,
        listener: HttpCallback<ArrayList<CommodityInfo>?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            // index and outingId select the equipment set. CommodityListTransferCallback reads the
            // "data" field into CommodityInfo items.
            it.put("index", index)
            it.put("outingId", outingId)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "switchEquip",
                OUTING_PREFIX + "switchEquip",
                it,
                CommodityListTransferCallback("data", listener, listener)
            )
        }
    }

    @JvmStatic
    fun updateOutingScenic(
        outingId: Long,
        scenic: String,
        listener: HttpCallback<Int?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("outingId", outingId)
            it.put("scenic", scenic)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "updateOutingScenic",
                OUTING_PREFIX + "updateOutingScenic",
                it,
                true,
                object : HttpTransferCallback<Int?>(listener) {
                    override fun transfer(httpResult: HttpResult?): Int? = try {
                        synchronized(jsonParser2) {
                            val mapper = jsonParser2
                            // The listener's Int is taken from the result's "errCode" field, not
                            // from a data field.
                            val key: String? = "errCode"
                            val json: String = if (httpResult == null) {
                                ""
                            } else if (key.isNullOrBlank()) {
                                httpResult.resultString
                            } else {
                                httpResult.getValue(key)
                            }
                            mapper.readValue<Int?>(json, object : TypeReference<Int?>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
            })
        }
    }

    fun getPromotions(
        outingId: Long,
        listener: HttpCallback<ArrayList<ReqPromotionRsp>?>
    ) {
        // Posted under the "promotion/" path, not OUTING_PREFIX. The list is read from "data" by
        // PromotionListTransferCallback.
        HttpParamsUtil.getCommonParams().also {
            it.put("outingId", outingId)
            OkHttpUtil.postParamsToEvrorel(
                "promotion/reqPromotion",
                "promotion/reqPromotion",
                it,
                PromotionListTransferCallback("data", listener, listener)
            )
        }
    }

    fun calculatePromotion(
        outingId: Long,
        outingDateId: Long,
        promotionId: Long,
        signUpCount: Int,
        listener: HttpCallback<PromotionCalculateRes?>
    ) {
        HttpParamsUtil.getCommonParams().also {
            it.put("outingId", outingId)
            it.put("outingDateId", outingDateId)
            it.put("promotionId", promotionId)
            // The four values are sent as given, with no local checks. The result is read from
            // "data" by PromotionCalculateTransferCallback, and the endpoint string is used
            // exactly as spelled.
            it.put("signUpCount", signUpCount)
            OkHttpUtil.postParamsToEvrorel(
                "promotion/caculate",
                "promotion/caculate",
                it,
                true,
                PromotionCalculateTransferCallback("data", listener, listener)
            )
        }
    }
    /**
     * 编辑活动时获取活动详情
     */
    @JvmStatic
    fun getOutingDetailForEdit(params: HttpParams, outingId: Long, source: OutingSourceType, outingDateId: Long,
                               listener: HttpCallback<OutingDetailInfo?>) {
        // The named arguments leave orderId, startTime, dateFlag and sharedUserId at zero. orderId
        // and startTime are therefore sent as "0", dateFlag as 0, and sharedUserId is left out.
        getOutingDetail(params, outingId, source, outingDateId = outingDateId, listener = listener)
    }

    /**
     * 活动的团期
     */
    object OutingBriefProxy {
        /**
         * This nested object keeps only the date lookup, and it uses the shared OUTING_PREFIX of
         * the enclosing object.
         */
        fun getOutingDates(outingId: Long, callback: HttpCallback<ArrayList<OutingDateInfo>>) {
            val params = HttpParamsUtil.getCommonParams()
            params.put("outingId", outingId)
            OkHttpUtil.postParamsToEvrorel(
                OUTING_PREFIX + "reqOutingDates",
                OUTING_PREFIX + "reqOutingDates",
                params,
                object : HttpTransferCallback<ArrayList<OutingDateInfo>>(callback) {
                    // Parses "dateInfo" only when the result is non-null and isSuccess is true;
                    // otherwise it returns null. There is no try/catch, so an exception from
                    // readList propagates out of transfer.
                    override fun transfer(httpResult: HttpResult?): ArrayList<OutingDateInfo>? =
                        if (httpResult != null && httpResult.isSuccess) {
                            JsonUtil.readList(httpResult.getValue("dateInfo"), OutingDateInfo::class.java)
                        } else null
                })
        }
    }
}
