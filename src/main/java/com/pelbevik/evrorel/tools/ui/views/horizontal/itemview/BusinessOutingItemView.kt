/*
 * Card for one outing brief, inflated into itself as a ConstraintLayout. bindData fills cover,
 * name, counts, time, price, promotional tip and at most one of two badges. It then stores the
 * outing id as a tag and replaces the click listener. The listener captures info and position from
 * that bindData call. Its work runs through doAsync: slot report, view tracking, then opening the
 * outing detail screen. setData binds without a slot.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.getApplyAndViewsCountText
import com.pelbevik.evrorel.tools.extensions.getBriefTimeText3
import com.pelbevik.evrorel.tools.extensions.setShapeEnabled
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import app.analytics.keys.UmengReporter
import kotlinx.android.synthetic.main.business_outing_item_view.view.*
import org.apache.commons.httpclient.NameValuePair
import org.jetbrains.anko.doAsync

class BusinessOutingItemView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    init {
        // Attaching to this view makes the layout's children its own, and the synthetic ids such
        // as ivCover and tvMember are looked up among them.
        LayoutInflater.from(context).inflate(R.layout.business_outing_item_view, this, true)
    }


    fun bindData(info: OutingBriefInfo?, position: Int) {
        // A null info skips every field update, so a reused card keeps its old texts and images.
        // The tag still becomes null and the listener is still replaced.
        info?.apply {
            ivCover.setDefaultResId(R.mipmap.bg_outing_cover).loadImage(outingCoverUrl(122.toByte()))
            tvOutingName.text = outingName
            val text = getApplyAndViewsCountText(this)
            // Blank text such as "  " hides the row instead of leaving an empty line.
            if (text == null || text.isBlank()) {
                tvMember.visibility = View.GONE
            } else {
                tvMember.visibility = View.VISIBLE
                tvMember.text = getApplyAndViewsCountText(this)
            }
            tvBriefInfo.text = getBriefTimeText3(this)
            tvMinPrice.text = formatMoneyWithPrecision(minPrice, "¥ ")
            tvCutOff.apply {
                this.text = promotionalTips
                setShapeEnabled(true)
            }
            // tvFarious wins. tvMustBeSetOut shows only when isFarious() is false and
            // isMustBeSetOut() is true.
            if (isFarious()) {
                tvFarious.visibility = View.VISIBLE
                tvMustBeSetOut.visibility = View.GONE
            } else {
                tvFarious.visibility = View.GONE
                if (isMustBeSetOut()) {
                    tvMustBeSetOut.visibility = View.VISIBLE
                } else {
                    tvMustBeSetOut.visibility = View.GONE
                }
            }
        }
        // The outing id is stored on this view, which is the same view passed to
        // Statistics.trackView on click.
        setTag(R.id.statistics_target_id, info?.outingId)
        setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // doAsync runs the block on a background executor, so reporting, tracking and the
            // detail start all happen off the UI thread.
            doAsync {
                info?.apply {
                    // Report the tapped recommendation slot, numbered from 1
                    if (position >= 0) {
                        // Position 0 sends TabOutingBussRecommend1, and position 3 sends
                        // TabOutingBussRecommend4.
                        UmengReporter.onEvent("TabOutingListAll", NameValuePair("name", "TabOutingBussRecommend${position + 1}"))
                    }
                    Statistics.trackView(it)
                    BusinessOutingDetailActivity.start(this@BusinessOutingItemView, outingId)
                }
            }
        }
    }

    fun setData(data: OutingBriefInfo?) {
        // Position -1 fails the position >= 0 check, so items bound through here never report a
        // slot event.
        bindData(data, -1)
    }

}
