package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.evrorel.domain.SpotInfoData

/**
 * 景点数据接口：景点信息与景点轨迹
 */
object DeviceSyncApi {

    private const val PATH_PREFIX = "scenic/"

    /** 景点名称与封面 */
    @JvmStatic
    fun querySpotInfo(tag: Any?, scenicId: Long, listener: HttpCallback<SpotInfoData>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("scenicId", scenicId)
        postTargetWithCount(tag, PATH_PREFIX + "querySpotInfo", params, listener)
    }

    /** 景点的轨迹 */
    @JvmStatic
    fun querySpotTrack(tag: Any?, scenicId: Long, listener: HttpCallback<ArrayList<TrackSimpleInfo>>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("scenicId", scenicId)
        postTargetWithCount(tag, PATH_PREFIX + "querySpotTrack", params, listener)
    }
}
