/*
 * Wraps the offline area pack endpoints, each named PATH_PREFIX plus a name and each starting from
 * HttpParamsUtil's common parameters. Page lists go through postPageTyped, and the heat map list
 * goes through postTargetWithCount with the "data" key. Download and delete post directly, with an
 * HttpTransferCallback that picks the value handed to the callback. The ids overload of
 * reqMyOfflineAreaPack runs synchronously: it blocks the calling thread and returns the parsed
 * list itself.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.business.models.heatmap.MapOfflineAreaPack

/**
 * 离线区域包（热力图）接口：搜索、[我的]列表、下载、删除
 */
object OfflineAreaPackProxy {

    /** Every endpoint below is this prefix plus a name. */
    private const val PATH_PREFIX = "offlineAreaPack/"

    /**
     * 搜索区域包；regionId 与 parentRegionId 为 0 表示不限
     */
    fun offlineAreaPack(tag: Any?, keyword: String?, parentRegionId: Int, regionId: Int, pageInfo: PageInfo?,
                        callback: HttpCallback<PageData<MapOfflineAreaPack>>?) {
        val params = HttpParamsUtil.getCommonParams()
        // A null keyword is sent as an empty string, so the keyword key is always present.
        params.put("keyword", keyword ?: "")
        params.put("parentRegionId", parentRegionId)
        params.put("regionId", regionId)
        postPageTyped(tag, PATH_PREFIX + "offlineAreaPack", params, pageInfo, callback)
    }

    /**
     * [我的]区域包列表
     */
    fun reqMyOfflineAreaPack(tag: Any?, pageInfo: PageInfo?, callback: HttpCallback<PageData<MapOfflineAreaPack>>?) {
        postPageTyped(tag, PATH_PREFIX + "reqMyOfflineAreaPack", HttpParamsUtil.getCommonParams(), pageInfo, callback)
    }

    /**
     * [我的]区域包中 ids（逗号分隔）这些包的当前状态，同步请求；失败返回 null
     */
    fun reqMyOfflineAreaPack(tag: Any?, pageInfo: PageInfo?, ids: String): List<MapOfflineAreaPack>? {
        val params = HttpParamsUtil.getCommonParams()
        params.put("ids", ids)
        params.putPageInfo(pageInfo)
        val httpResult = OkHttpUtil.postParamsToEvrorelSync(tag, PATH_PREFIX + "reqMyOfflineAreaPack", params, true)
        return if (httpResult != null && httpResult.isSuccess) {
            try {
                // Parsing holds the lock of the shared jsonParser, so callers on different threads
                // parse one at a time.
                synchronized(jsonParser) {
                    jsonParser.readValue(httpResult.getValue("data"), object : TypeReference<List<MapOfflineAreaPack>>() {})
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    /**
     * 我的热力图区域包列表；params 为排序、类型等查询条件
     */
    fun getMyHeatMapAreaPackList(tag: Any?, params: HashMap<String, String?>, callback: HttpCallback<ArrayList<MapOfflineAreaPack>>) {
        val httpParams = HttpParamsUtil.getCommonParams()
        for ((key, value) in params) {
            // Every key in params reaches the request, and null values are sent as empty strings.
            httpParams.put(key, value ?: "")
        }
        postTargetWithCount(tag, PATH_PREFIX + "getMyHeatMapAreaPackList", httpParams, callback, "data")
    }

    /**
     * 请求下载区域包；成功时回调加密的文件信息（分享时间_包 id）
     */
    fun downloadOfflineAreaPack(tag: Any?, id: Long, callback: HttpCallback<String>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("id", id)
        OkHttpUtil.postParamsToEvrorel(tag, PATH_PREFIX + "downloadOfflineAreaPack", params, true,
            object : HttpTransferCallback<String>(callback) {
                // Only the fileInfo string is passed on; a null result gives null.
                override fun transfer(httpResult: HttpResult?): String? = httpResult?.getValue("fileInfo")
            })
    }

    /**
     * 从[我的]列表删除区域包
     */
    fun delMyOfflineAreaPack(tag: Any?, id: Long, callback: HttpCallback<HttpResult>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("id", id)
        OkHttpUtil.postParamsToEvrorel(tag, PATH_PREFIX + "delMyOfflineAreaPack", params, true,
            object : HttpTransferCallback<HttpResult>(callback) {
                // The raw result is passed on unchanged, so the caller inspects it itself.
                override fun transfer(httpResult: HttpResult?): HttpResult? = httpResult
            })
    }
}
