/*
 * Models one entry of a dynamic list. An entry is either a regular item with baseInfo or an ad
 * with adInfo. Its detail is loaded on demand through DynamicApi and cached in detailInfo.
 */
package com.pelbevik.evrorel.tools.business.models.dynamic

import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi

/**
 * 动态列表项
 */
class DynamicListItemInfo(val baseInfo: DynamicBaseInfo?,//动态基本信息
                          val adInfo: ADSuyiDrawVodAdInfo? = null//广告信息
) {
    var detailInfo: DynamicInfo? = null//动态详情
    val isAd: Boolean get() = adInfo != null//是否是广告
    fun loadDetailData(callback: ((DynamicInfo?) -> Unit)? = null) {
        baseInfo?.let {
            DynamicApi.getDynamicInfo(this, it.dynamicId, object : HttpCallback<DynamicInfo>() {
                override fun onAfterUIThread(result: DynamicInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    // Only a zero result code with a non-null body counts as success. Any other
                    // response leaves detailInfo unchanged and passes null to the callback, as
                    // does a missing baseInfo.
                    if (resultCode == 0 && result != null) {
                        detailInfo = result
                        callback?.invoke(result)
                    } else {
                        callback?.invoke(null)
                    }
                }
            })
        } ?: callback?.invoke(null)
    }
}
