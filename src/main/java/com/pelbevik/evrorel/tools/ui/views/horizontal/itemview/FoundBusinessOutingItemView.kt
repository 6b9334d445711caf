/*
 * Card for one outing brief, inflated into itself as a RelativeLayout. bindData shows time and
 * counts on one line and a spanned price, and sets the promotional tip and at most one badge. A
 * tap is handled on the calling thread. It tracks the view before checking info, then reports the
 * slot and opens the outing detail screen.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.extensions.getApplyAndViewsCountText
import com.pelbevik.evrorel.tools.extensions.getBriefTimeText3
import com.pelbevik.evrorel.tools.extensions.getPriceSpanned
import com.pelbevik.evrorel.tools.extensions.setShapeEnabled
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import app.analytics.keys.UmengReporter
import kotlinx.android.synthetic.main.found_business_outing_item_view.view.*
import org.apache.commons.httpclient.NameValuePair

class FoundBusinessOutingItemView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.found_business_outing_item_view, this, true)
    }


    fun bindData(info: OutingBriefInfo?, position: Int) {
        info?.apply {
            ivCover.setDefaultResId(R.drawable.icon_loading_small).loadImage(outingCoverUrl(122.toByte()))
            tvOutingName.text = outingName
            // Unlike the other card, the count text is never hidden. It follows the time text
            // after three spaces.
            tvBriefInfo.text = "${getBriefTimeText3(this)}   ${getApplyAndViewsCountText(this)}"

            tvMinPrice.text = this.getPriceSpanned()

            // tvFarious takes priority. tvMustBeSetOut appears only when isFarious() is false and
            // isMustBeSetOut() is true.
            if (isFarious()) {
                tvFarious.visibility = View.VISIBLE
                tvMustBeSetOut.visibility = View.GONE
            } else {
                tvFarious.visibility = View.GONE
                if (this.isMustBeSetOut()) {
                    tvMustBeSetOut.visibility = View.VISIBLE
                } else {
                    tvMustBeSetOut.visibility = View.GONE
                }
            }
            tvCutOff.apply {
                text = promotionalTips
                setShapeEnabled()
            }
        }
        // The tag is keyed by statistics_target_id and holds the outing id, or null when info is
        // null.
        setTag(R.id.statistics_target_id, info?.outingId)
        setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // Tracking sits outside the info check, so it runs even for a card bound with null.
            Statistics.trackView(it)
            info?.apply {
                // Report the tapped recommendation slot, numbered from 1
                if (position > 0) {
                    UmengReporter.onEvent("TabOutingListAll", NameValuePair("name", "TabOutingBussRecommend${position + 1}"))
                }
                // The card view itself is passed as the start argument together with the outing
                // id.
                BusinessOutingDetailActivity.start(this@FoundBusinessOutingItemView, outingId)
            }
        }
    }

}
