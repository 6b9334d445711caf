/*
 * Shows one outing search result. The layout is inflated once, and setData fills it in. Business
 * outings show a price, a must-set-out badge, a promotional tip, brief info and want counts. Other
 * outings reuse the same views for the route, the start date with a day count, and the cost.
 * setData also rebinds the click that opens the outing detail.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View

import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.extensions.briefInfoText
import com.pelbevik.evrorel.tools.extensions.formatDate
import com.pelbevik.evrorel.tools.extensions.minPriceText
import com.pelbevik.evrorel.tools.extensions.openOutingDetail
import com.pelbevik.evrorel.tools.extensions.updateVisibility
import com.pelbevik.evrorel.tools.extensions.wannaCountsText

import kotlinx.android.synthetic.main.view_outing_search_result.view.*

import org.jetbrains.anko.dimen

class OutingSearchResultItemView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_outing_search_result, this)
    }

    fun setData(info: OutingBriefInfo?, withRoundCover: Boolean = true) {
        // Applied before the null check, so even a null info changes the corners: the dp_4
        // dimension when rounded, otherwise square.
        cvCover.radius = if (withRoundCover) context.dimen(R.dimen.dp_4).toFloat() else 0f
        // A null info leaves the cover, texts and badges exactly as the last call set them.
        info?.let {
            alivCover.setDefaultResId(R.mipmap.bg_outing_cover_small).loadImage(info.outingCoverUrl())
            tvOutingName.text = info.outingName

            if (it.isBusinessOuting()) {
                tvMinPrice.text = it.minPriceText()
                if (it.isMustBeSetOut()) {
                    tvMustBeSetOut.visibility = View.VISIBLE
                } else {
                    tvMustBeSetOut.visibility = View.GONE
                }
                tvCutOff.text = it.promotionalTips
                tvCutOff.updateVisibility()
                tvBriefInfo.text = it.briefInfoText()
                tvWannaCounts.text = info.wannaCountsText()
            } else {
                // setData can run again on the same view, so badges shown for a business outing
                // are hidden explicitly here.
                tvCutOff.visibility = View.GONE
                tvMustBeSetOut.visibility = View.GONE
                // A missing end becomes an empty string; with only a destination "X" the text is "
                // — X".
                tvBriefInfo.text = (it.startAddress ?: "") + " — " + (it.destination ?: "")
                // Shows the formatted start date, a space, then the day count followed by 天.
                tvWannaCounts.text = "${it.startTime.formatDate()} ${it.days()}天"
                tvMinPrice.text = it.cost
            }
        }

        // Replaces any earlier listener on each call and is set even when info is null;
        // avoidClickRepeatly is called before opening the detail.
        setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            info.openOutingDetail(this)
        }
    }

}
