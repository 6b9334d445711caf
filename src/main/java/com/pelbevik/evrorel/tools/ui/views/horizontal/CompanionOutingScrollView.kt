/*
 * Shows a horizontal strip of outing cards by supplying a CommonAdapter to the
 * MyHorizontalRecyclerView base. The adapter starts with an empty list, and convert fills each
 * card from an OutingBriefInfo: cover, state badge tinted by state, fee, leader avatar and name,
 * title and start city. Tapping a card opens OutingDetailActivity for that outing.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.getOutingStateColor
import com.pelbevik.evrorel.tools.extensions.getStartCityWithMultiPlace
import com.pelbevik.evrorel.tools.extensions.stateStr
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimalRoundHalfUp
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.setImageUrl
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class CompanionOutingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MyHorizontalRecyclerView<OutingBriefInfo>(context,attrs) {

    override fun getAdapter(): CommonAdapter<OutingBriefInfo> {
        // Captured so the adapter's code reaches this view's context explicitly instead of a
        // member of the anonymous adapter.
        val horizontalScrollView = this
        return object : CommonAdapter<OutingBriefInfo>(
            context,
            R.layout.itemview_companion_outing_scroll_view,
            ArrayList()
        ) {
            override fun convert(
                holder: com.zhy.adapter.recyclerview.base.ViewHolder?,
                info: OutingBriefInfo?,
                position: Int
            ) {
                // If either the holder or the item is null, the card is left with whatever it
                // showed before.
                if (info == null || holder == null) {
                    return
                }
                val ivCover = holder.getView<ImageFilterView>(R.id.ivCover)
                val tvState = holder.getView<TextView>(R.id.tvState)
                val tvCost = holder.getView<TextView>(R.id.tvCost)
                val ivUserPic = holder.getView<CircleAvatarImageView>(R.id.ivUserPic)
                val tvLeaderName = holder.getView<TextView>(R.id.tvLeaderName)
                val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                val tvStartAddress = holder.getView<TextView>(R.id.tvStartAddress)
                ivCover.setImageUrl(info.outingCoverUrl(), R.mipmap.bg_outing_cover)
                tvState.text = info.stateStr()
                tvState.backgroundTintList = ContextCompat.getColorStateList(
                    horizontalScrollView.context,
                    info.getOutingStateColor()
                )
                // A positive activityFee is divided by 100 before formatting, so 12000 becomes
                // 120.0f before the currency sign is added; zero or negative fees fall back to the
                // free-text cost field.
                tvCost.text = if (info.activityFee > 0) {
                    "￥${(info.activityFee / 100f).toStrWithoutZeroDecimalRoundHalfUp()}"
                } else {
                    info.cost
                }
                // The avatar URL is null when initiatorInfo is null; loadByUrl receives that null
                // as is.
                ivUserPic.loadByUrl(info.initiatorInfo?.outingAvatarUrl())
                tvLeaderName.text = info.leaderNickName()
                tvTitle.text = info.outingName
                tvStartAddress.text =
                    ResourceUtil.format(R.string.companion_outing_3, info.getStartCityWithMultiPlace())
                // If sourceType or its type number is null, orZero passes 0 as the source byte;
                // the type number is narrowed to a Byte with toByte.
                holder.setOnClickListener(R.id.rlData) {
                    OutingDetailActivity.start(
                        horizontalScrollView.context,
                        info.outingId,
                        info.sourceType?.getTypeInt()?.toByte().orZero()
                    )
                }
            }
        }
    }
}
