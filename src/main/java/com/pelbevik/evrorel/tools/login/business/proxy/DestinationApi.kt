/*
 * Sends destination requests (scenic-spot lookup, route save, route dictionary, track status)
 * through OkHttpUtil.postParamsToEvrorel, each starting from HttpParamsUtil's common parameters.
 * Each call wraps the caller's HttpCallback in an HttpTransferCallback. Its transfer method takes
 * one named field of the HttpResult and parses it with the shared jsonParser2 into the type given
 * by one of the TypeReference subclasses at the end. Parsing holds jsonParser2's lock, so only one
 * transfer uses it at a time. Any exception while parsing is printed, and null is handed on
 * instead of a value.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfoRsp
import com.pelbevik.android.entity.input.LineInfo

import java.util.ArrayList

/**
 * 目的地功能
 */
object DestinationApi {

    /**
     * The endpoint URLs join this prefix to the endpoint name with one more "/", so the
     * scenic-spot URL becomes "destintion//queryScenicSpot".
     */
    private val basePath = "destintion/"

    /**
     * 查询景点
     */
    fun queryScenicSpots(tag: Any, cityId: Long, key: String?, listener: HttpCallback<ArrayList<LineAttractionsInfo>?>) {
        val url = "${basePath}/queryScenicSpot"
        val ps = HttpParamsUtil.getCommonParams()
        ps.put("cityId", cityId)
        // A null or blank key is left out of the request rather than sent empty.
        if (!key.isNullOrBlank()) {
            ps.put("key", key as String)
        }
        OkHttpUtil.postParamsToEvrorel(tag, url, ps, true, 0, object : HttpTransferCallback<ArrayList<LineAttractionsInfo>>(listener) {
            override fun transfer(resultData: HttpResult?): ArrayList<LineAttractionsInfo>? {
                try {
                    synchronized(jsonParser2!!) {
                        // The literal "data" is never blank, so a non-null result always yields
                        // getValue("data"), and a null result passes an empty string to the
                        // parser.
                        return jsonParser2!!.readValue<ArrayList<LineAttractionsInfo>>(if (resultData == null) "" else if ("data".isNullOrBlank()) resultData.resultString else resultData.getValue("data"), ScenicSpotListType())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }
        })
    }

    /**
     * 保存路线
     */
    @JvmStatic
    fun saveRoute(tag: Any, lineInfo: LineInfo, listener: HttpCallback<Int>) {
        val url = "${basePath}/saveOrUpdateDestinationRoute"
        val ps = HttpParamsUtil.getCommonParams()
        // The whole route goes to the server as one JSON string in the "content" parameter.
        ps.put("content", lineInfo.toJsonString())
        OkHttpUtil.postParamsToEvrorel(tag, url, ps, true, 0, object : HttpTransferCallback<Int>(listener) {
            override fun transfer(resultData: HttpResult?): Int? {
                try {
                    synchronized(jsonParser2!!) {
                        // The save result is read from the "exp" field, not from "data" as in the
                        // other calls.
                        return jsonParser2!!.readValue<Int>(if (resultData == null) "" else if ("exp".isNullOrBlank()) resultData.resultString else resultData.getValue("exp"), RouteSaveResultType())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }
        })
    }

    /**
     * 获取字典
     */
    @JvmStatic
    fun getRouteDictionary(tag: Any, listener: HttpCallback<LineExtInfoRsp?>) {
        val url = "${basePath}/getRouteDictionary"
        val ps = HttpParamsUtil.getCommonParams()
        OkHttpUtil.postParamsToEvrorel(tag, url, ps, true, 0, object : HttpTransferCallback<LineExtInfoRsp>(listener) {
            override fun transfer(resultData: HttpResult?): LineExtInfoRsp? {
                try {
                    synchronized(jsonParser2!!) {
                        return jsonParser2!!.readValue<LineExtInfoRsp>(if (resultData == null) "" else if ("data".isNullOrBlank()) resultData.resultString else resultData.getValue("data"), RouteDictionaryType())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }
        })
    }

    /**
     * 查询轨迹状态
     */
    @JvmStatic
    fun queryTrackStatus(tag: Any, trackId: Long, listener: HttpCallback<Int?>) {
        // This is the only endpoint posted without the basePath prefix.
        val url = "queryTrackStatus"
        val ps = HttpParamsUtil.getCommonParams()
        ps.put("trackId", trackId)
        OkHttpUtil.postParamsToEvrorel(tag, url, ps, true, 0, object : HttpTransferCallback<Int>(listener) {
            override fun transfer(resultData: HttpResult?): Int? {
                try {
                    synchronized(jsonParser2!!) {
                        // The status number is read from the response's "status" field.
                        return jsonParser2!!.readValue<Int>(if (resultData == null) "" else if ("status".isNullOrBlank()) resultData.resultString else resultData.getValue("status"), TrackStatusType())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }
        })
    }

    /**
     * Subclassing TypeReference keeps the full target type available at runtime, which readValue
     * needs in order to pick what to build.
     */
    class TrackStatusType : TypeReference<Int>()


    class RouteSaveResultType : TypeReference<Int>()

    class RouteDictionaryType : TypeReference<LineExtInfoRsp>()

    /**
     * The subclass keeps the element type LineAttractionsInfo despite erasure, so the parser fills
     * the list with typed objects.
     */
    class ScenicSpotListType : TypeReference<ArrayList<LineAttractionsInfo>>()

}
