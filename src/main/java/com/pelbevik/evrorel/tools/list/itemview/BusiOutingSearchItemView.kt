/*
 * Shows one outing as a row in search results, with its cover, day count, name, dates, initiator
 * and starting price. setData keeps the outing and fills every child view, and onClick reads that
 * stored outing when the row is tapped. A tap on the avatar or the nickname opens the initiator
 * page, and a tap anywhere else opens the outing detail. Each optional field has a branch that
 * overwrites it, so a reused view does not keep an earlier outing's cover, name or initiator.
 */
package com.pelbevik.evrorel.tools.list.itemview

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.OutingUtils
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.OutingDateFormatter
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import kotlinx.android.synthetic.main.busi_outing_search_item_view.view.*

import kotlin.jvm.JvmOverloads

/**
 * 搜索界面活动item
 */
class BusiOutingSearchItemView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {

    // Inflation must come before the listener calls, because the synthetic view references resolve
    // against the children attached here.
    init {
        LayoutInflater.from(context).inflate(R.layout.busi_outing_search_item_view, this, true)
        ivBusiUserPic.setOnClickListener(this)
        vBusiUserName.setOnClickListener(this)
        rlOutingSearchItem.setOnClickListener(this)
    }

    // Nothing happens until setData has stored a non-null outing.
    override fun onClick(view: View) {
        outingInfo?.let {
            when (view.id) {
                R.id.ivBusiUserPic, R.id.vBusiUserName -> OutingUtils.openInitiatorPage(it, context) //查看发起人
                else -> { //查看活动
                    OutingUtils.openOutingDetail(it, context)
                }
            }
        }
    }

    // Only a non-null setData call assigns this, so a later null call leaves the earlier outing
    // here and clicks still open it.
    private var outingInfo: OutingBriefInfo? = null

    fun setData(datas: OutingBriefInfo?) {
        if (datas != null) {
            this.outingInfo = datas
            val coverUrl = datas.outingCoverUrl()
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoadUtil.loadImageIntoView(context, ivBusiCover, coverUrl, R.mipmap.bg_outing_cover, R.mipmap.bg_outing_cover, ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen)
            } else {
                // Cancelling the pending load keeps an earlier request for this reused view from
                // filling the cover after it has been cleared.
                Picasso.get().cancelRequest(ivBusiCover)
                ivBusiCover.setImageDrawable(null)
                ivBusiCover.setBackgroundResource(R.mipmap.bg_outing_cover)
            }

            //天数
            tvDays.text = OutingUtils.formatDays(datas)

            //活动名字
            if (!TextUtils.isEmpty(datas.outingName)) {
                tvBusiName.text = datas.outingName
            } else {
                tvBusiName.text = ""
            }

            //日期
            tvDates.text = OutingDateFormatter.formatDates(datas)

            //发起人
            if (datas.initiatorInfo != null) {
                ImageLoadUtil.loadImageIntoView(context, ivBusiUserPic, datas.initiatorInfo.outingAvatarUrl(), R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, ImageLoadUtil.ImageSize8ofScreen, ImageLoadUtil.ImageSize8ofScreen, CropCircleTransformation(), false)
                if (datas.isClubBusiness()) {
                    // Resource 0 clears the sex icon, so club businesses show none.
                    ivSex.setImageResource(0)
                } else {
                    // Gender 2 selects the women icon, and every other value shows the men icon.
                    ivSex.setImageResource(if (datas.initiatorInfo.gender.toInt() == 2) R.drawable.user_sex_women else R.drawable.user_sex_men)
                }
                vBusiUserName.text = datas.initiatorInfo.nickName
            } else {
                // The cancel stops a pending avatar load from replacing the default image set
                // next.
                ImageLoadUtil.cancelRequest(context, ivBusiUserPic)
                ivBusiUserPic.setImageResource(R.drawable.ic_default_avatar)
                ivSex.setImageResource(0)
                vBusiUserName.text = "活动待认领"
            }

            //最低价格
            val strBuilder = SpannableString(OutingUtils.formatPrice(datas.minPrice) + "起")
            // This shrinks the first character to 75% of the text size. The appended 起 makes the
            // string at least one character long, so the range is always valid.
            strBuilder.setSpan(RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            //末尾的“起”字缩小
            strBuilder.setSpan(RelativeSizeSpan(0.625f), strBuilder.length - 1, strBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvPrice.text = strBuilder
        }
    }
}
