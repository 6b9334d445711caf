package com.pelbevik.evrorel.tools.ui.views.adv.list

import android.content.Context
import android.util.AttributeSet
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo
import com.qq.e.ads.nativ.widget.NativeAdContainer

/**
 * 信息流广告基类
 */
abstract class NativeBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NativeAdContainer(context, attrs) {
    //设置广告数据
    abstract fun setData(nativeFeedAdInfo: ADSuyiNativeFeedAdInfo)
}
