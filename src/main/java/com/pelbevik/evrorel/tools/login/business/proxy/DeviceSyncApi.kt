/*
 * Sends scenic-spot and watch-authorization requests. Each function builds the common parameters,
 * adds its own ids or types and hands the request to a shared posting helper. Scenic queries and
 * the authorize-status calls go through postTargetWithCount with the key "data" and a typed
 * listener. Deauthorize and manual sync go through postInterface and deliver an HttpResult. The
 * overloads taking interfaceName post to whatever server path the caller supplies, with only the
 * common parameters.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.domain.AuthorizeInfo
import com.pelbevik.evrorel.domain.SpotInfoData

/**
 * 景点数据接口：景点信息与景点轨迹
 */
object DeviceSyncApi {

    /**
     * Only the two scenic queries use this prefix. The device calls use literal "device/" paths or
     * a caller-given path.
     */
    private const val PATH_PREFIX = "scenic/"

    /** 景点名称与封面 */
    @JvmStatic
    fun querySpotInfo(tag: Any?, scenicId: Long, listener: HttpCallback<SpotInfoData>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("scenicId", scenicId)
        // Both scenic queries send only scenicId and read the "data" key. They differ in endpoint
        // and declared result type.
        postTargetWithCount(tag, PATH_PREFIX + "querySpotInfo", params, listener, "data")
    }

    /** 景点的轨迹 */
    @JvmStatic
    fun querySpotTrack(tag: Any?, scenicId: Long, listener: HttpCallback<ArrayList<TrackSimpleInfo>>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("scenicId", scenicId)
        postTargetWithCount(tag, PATH_PREFIX + "querySpotTrack", params, listener, "data")
    }

    /** 取消手表授权 */
    @JvmStatic
    fun deAuthorizeWatch(tag: Any?, watchType: String, listener: HttpCallback<HttpResult>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("watchType", watchType)
        // postInterface is given no tag, so the tag argument has no effect in this function.
        postInterface("device/deAuthorizeWatch", params, listener)
    }

    /** 查询手表授权状态与授权链接 */
    @JvmStatic
    fun authorizeWatch(tag: Any?, watchType: String, detailType: Int, listener: HttpCallback<AuthorizeInfo>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("watchType", watchType)
        params.put("detailType", detailType)
        // Unlike the interfaceName overload, this one sends watchType and detailType to the fixed
        // "device/authorizeWatch" path.
        postTargetWithCount(tag, "device/authorizeWatch", params, listener, "data")
    }

    /** 按服务端接口名查询手表授权状态与授权链接 */
    @JvmStatic
    fun authorizeWatch(tag: Any?, interfaceName: String, listener: HttpCallback<AuthorizeInfo>) {
        // interfaceName is used as the complete path with no prefix, and only the common
        // parameters are sent.
        postTargetWithCount(tag, interfaceName, HttpParamsUtil.getCommonParams(), listener, "data")
    }

    /** 按服务端接口名取消手表授权 */
    @JvmStatic
    fun deAuthorizeWatchByInterfaceName(tag: Any?, interfaceName: String, listener: HttpCallback<HttpResult>) {
        // As in deAuthorizeWatch, tag is not forwarded, and no watchType is added.
        postInterface(interfaceName, HttpParamsUtil.getCommonParams(), listener)
    }

    /** 按服务端接口名手动同步手表数据 */
    @JvmStatic
    fun manualSync(tag: Any?, interfaceName: String, listener: HttpCallback<HttpResult>) {
        // Same shape as deAuthorizeWatchByInterfaceName: the caller's path and the common
        // parameters, with tag not forwarded.
        postInterface(interfaceName, HttpParamsUtil.getCommonParams(), listener)
    }
}
