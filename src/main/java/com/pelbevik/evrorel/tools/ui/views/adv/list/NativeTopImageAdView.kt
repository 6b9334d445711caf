/*
 * Ad row that inflates its binding once. setData fills it from a native feed ad: a media view when
 * the ad has one, otherwise a plain image, plus the title, platform icon and close button. It then
 * registers the row for ad interaction. If the ad info has already been released, every view is
 * left as it was.
 */
package com.pelbevik.evrorel.tools.ui.views.adv.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo
import cn.zalretro.adsuyi.util.ADSuyiAdUtil
import cn.zalretro.adsuyi.util.ADSuyiViewUtil
import com.pelbevik.evrorel.tools.databinding.ViewNativeTopImageAdBinding

/**
 * 原生模板-顶部图片
 */
class NativeTopImageAdView(
    context: Context,
    attributeSet: AttributeSet? = null
) : NativeBaseView(context, attributeSet) {
    private val binding: ViewNativeTopImageAdBinding = ViewNativeTopImageAdBinding.inflate(LayoutInflater.from(context), this, true)

    //设置数据
    override fun setData(nativeFeedAdInfo: ADSuyiNativeFeedAdInfo) {
        if (!ADSuyiAdUtil.adInfoIsRelease(nativeFeedAdInfo)) {
            // Media and image are exclusive. When the SDK supplies a media view, it goes into
            // flMediaContainer at full width and wrapped height, and the static image is hidden.
            if (nativeFeedAdInfo.hasMediaView()) {
                binding.ivImage.visibility = View.GONE
                val mediaView: View? = nativeFeedAdInfo.getMediaView(binding.flMediaContainer)
                ADSuyiViewUtil.addAdViewToAdContainer(binding.flMediaContainer,
                    mediaView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            } else {
                binding.ivImage.visibility = View.VISIBLE

                binding.ivImage.loadImage(nativeFeedAdInfo.imageUrl)
            }

            binding.tvTitle.text = nativeFeedAdInfo.title
            binding.ivAdTarget.setImageResource(nativeFeedAdInfo.platformIcon)
            nativeFeedAdInfo.registerCloseView(binding.ivClose)
            nativeFeedAdInfo.registerViewForInteraction(this, binding.rlAdContainer)
        }
    }
}
