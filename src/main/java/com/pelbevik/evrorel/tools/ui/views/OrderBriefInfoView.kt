/*
 * Fills a small order summary card whose layout is inflated into this view once, at construction.
 * setData and setData2 both fill the cover, title and date line through one shared helper. setData
 * also shows the fee and member count and makes the whole card open the order detail screen, while
 * setData2 hides those two fields.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.getDateBriefText2
import com.pelbevik.evrorel.tools.extensions.startActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout
import com.pelbevik.evrorel.tools.utils.AppUtil
import kotlinx.android.synthetic.main.view_order_brief_info.view.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dimen

class OrderBriefInfoView(context: Context, attrs: AttributeSet? = null) : ShapeConstraintLayout(context,attrs) {
    init {
        // With a non-null root, this two-argument inflate attaches the layout to this view, so the
        // synthetic view references used below resolve.
        LayoutInflater.from(context).inflate(R.layout.view_order_brief_info,this)
        backgroundResource = R.drawable.white_gray
    }

    private fun setCoverTitleAndBriefInfo(outingBriefInfo: OutingBriefInfo?) {
        // The fallback drawable is set before loading, and the image is requested at a dp_50 by
        // dp_50 pixel size.
        aivPic.setDefaultResId(R.mipmap.bg_outing_cover).loadScaledImage(outingBriefInfo?.outingCoverUrl(), context.dimen(R.dimen.dp_50), context.dimen(R.dimen.dp_50))
        tvTitle.text = outingBriefInfo?.outingName
        tvBriefInfo.text = outingBriefInfo?.getDateBriefText2()
    }

    fun setData(order: ActivityOrderInfo) {
        setCoverTitleAndBriefInfo(order.outingBriefInfo)
        tvMoney.text = SpannedString(SpannableStringBuilder().apply {
            // The size span below covers only index 0, so it shrinks just the first character of
            // this formatted string.
            append(order.fee.formatMoneyWithPrecision())
            // Shrink the leading currency symbol
            setSpan(RelativeSizeSpan(0.66666666666667f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        tvMemberCount.text = SpannedString(SpannableStringBuilder().apply {
            append(order.memberCountStr())
        })
        setOnClickListener {
            // A tap is ignored when AppUtil.isFastClick returns true.
            if (!AppUtil.isFastClick()) {
                // The order captured here belongs to the latest setData call, because each call
                // replaces the click listener.
                BusiOrderDetailActivity.start(context) { intent ->
                    intent.orderId = order.id
                }
            }
        }
    }

    fun setData2(order: ActivityOrderInfo) {
        setCoverTitleAndBriefInfo(order.outingBriefInfo)
        // GONE rather than INVISIBLE, so the hidden fields take up no layout space.
        tvMoney.visibility = View.GONE
        tvMemberCount.visibility = View.GONE
    }

}
