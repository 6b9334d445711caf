/*
 * Fills an outing card from an OutingBriefInfo. The card shows the cover, name, minimum price,
 * participant count, brief info and an optional promotional tag, plus at most one of two status
 * badges. All view binding is skipped for null data. The click listener is attached regardless: it
 * applies the repeat-click guard, counts a statistics event, and then asks the data to open its
 * detail screen from this view.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ItemviewExplosiveModelsOutingBinding
import com.pelbevik.evrorel.tools.extensions.briefInfo3
import com.pelbevik.evrorel.tools.extensions.gotoOutingDetailActivity
import com.pelbevik.evrorel.tools.extensions.toRMBStrWithoutZeroDecimal3
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import app.analytics.keys.UmengReporter as EventStatistics
import org.jetbrains.anko.dimen

class ExplosiveModelsOutingItemView(context: Context, attrs: AttributeSet?=null) : RelativeLayout(context, attrs) {
    private var binding = ItemviewExplosiveModelsOutingBinding.inflate(LayoutInflater.from(context), this)


    fun setDatas(data:OutingBriefInfo?) {
        data?.let {
            // The cover is requested at the dp_320 by dp_160 dimensions, with
            // bg_outing_cover_small as the fallback image.
            ImageLoadUtil.loadImageIntoView(
                context,
                binding.alivPic,
                it.outingCoverUrl(),
                0,
                R.mipmap.bg_outing_cover_small,
                dimen(R.dimen.dp_320),
                dimen(R.dimen.dp_160)
            )
            binding.tvTitle.text = it.outingName
            binding.tvCurPrice.text = it.minPrice.toRMBStrWithoutZeroDecimal3("¥ ")
            // A count of 0 or less leaves the text empty. A count of 12 shows 12 followed by the
            // fixed suffix.
            binding.tvRemainPos.text = if (it.involvedOnlinePersonNum>0) "${it.involvedOnlinePersonNum}参加过" else ""
            binding.tvBriefInfo.text = it.briefInfo3()

            // A null or empty tip hides the tag, so an old tip cannot show through.
            if (it.promotionalTips.isNullOrEmpty()){
                binding.tvPromotionalTip.visibility = View.GONE
            }else{
                binding.tvPromotionalTip.visibility = View.VISIBLE
                binding.tvPromotionalTip.text = it.promotionalTips
            }
            // The two badges exclude each other: tvFarious wins, and tvMustBeSetOut is considered
            // only when isFarious is false.
            if (it.isFarious()){
                binding.tvFarious.visibility =View.VISIBLE
                binding.tvMustBeSetOut.visibility = View.GONE
            }
            else{
                binding.tvFarious.visibility =View.GONE
                binding.tvMustBeSetOut.visibility = if (it.isMustBeSetOut()) View.VISIBLE else View.GONE
            }
        }

        setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // The event is counted before navigation is attempted, even when data is null.
            EventStatistics.onEventNumAdd("SpecialCutOffClick")
            data.gotoOutingDetailActivity(this)
        }
    }
}
