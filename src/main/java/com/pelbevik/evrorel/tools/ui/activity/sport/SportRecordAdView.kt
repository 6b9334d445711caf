/*
 * Shows an advert icon for a sport record screen, with an optional reminder tip, filled in through
 * setData. setData loads the icon image and shows the tip. It schedules the tip to hide three
 * seconds later, records an exposure, and attaches a click listener that opens the advert and
 * records a click. A counter shared across setData calls lets only the latest scheduled hide take
 * effect.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.livinglifetechway.k4kotlin.core.hideViews
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.business.models.ad.AdvertInfo
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordAdBinding
import com.pelbevik.evrorel.tools.utils.setHttpImageURI
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import pl.droidsonroids.gif.GifImageView

class SportRecordAdView(context: Context, attributeSet: AttributeSet?=null) :
    RelativeLayout(context, attributeSet) {

    private val binding: ViewSportRecordAdBinding

    /**
     * Raised each time a tip is shown; a pending hide runs only if no newer tip was shown after it
     * was scheduled.
     */
    private var tipHideToken = 0

    init {
        binding = ViewSportRecordAdBinding.inflate(LayoutInflater.from(context), this)
        // Both stay hidden until setData supplies an advert.
        hideViews(binding.ivAdIcon, binding.tvAdTip)
    }

    fun setData(adInfo: AdvertInfo?) {
        if (adInfo != null) {
            binding.ivAdIcon.visibility = View.VISIBLE
            binding.ivAdIcon.setHttpImageURI(
                HttpUrlUtil.getUrlFromIdOrUrl(
                    adInfo.picId.toString(),
                    91.toByte()
                )
            )
            if(adInfo.remind.isNullOrEmpty()) {
                binding.tvAdTip.visibility = View.GONE
            }else {
                binding.tvAdTip.visibility = View.VISIBLE
                binding.tvAdTip.text = adInfo.remind
                // 提示语显示3秒后隐藏
                val token = ++tipHideToken
                HandlerUtil.post({
                    // Example: two setData calls within three seconds give tokens 1 and 2; the
                    // first callback then sees 2 and leaves the newer tip visible.
                    if (token == tipHideToken) {
                        binding.tvAdTip.visibility = View.GONE
                    }
                },3000)
            }
            adInfo.trackEventExposure(15)
        } else {
            binding.ivAdIcon.visibility = View.GONE
            binding.tvAdTip.visibility = View.GONE
        }
        // Attached even for a null advert; the listener's calls are null-safe, so a click then
        // does nothing.
        binding.ivAdIcon.setOnClickListener(AdClickListener(binding.ivAdIcon, adInfo))
    }

    class AdClickListener(private val iconView: View, private val info: AdvertInfo?) : View.OnClickListener {
        override fun onClick(v: View) {
            (iconView as GifImageView).also {
                info?.jumpTo()
            }
            info?.trackEventClick(15)
        }
    }
}
